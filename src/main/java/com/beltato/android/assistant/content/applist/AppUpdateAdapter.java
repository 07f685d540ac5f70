/*
 * Binds each AppSerialInfo in the page's appList to a row showing icon, new and installed version,
 * size, title, download count and a download button. Rows are reused through an UpdateItemHolder
 * kept as the view tag. The installed version is read from AppContext.cache by package name, so
 * every listed app must still be in the cache when its row is drawn. The detail area stores its
 * row position as a tag, which ExpandDetailClickListener reads to find the app.
 */
package com.beltato.android.assistant.content.applist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;
import com.beltato.android.assistant.content.appmanage.bean.AppSerialInfo;
import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.kitset.download.DownloadModelUtil;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.view.DownloadButton;
import com.beltato.android.assistant.kitset.util.CountFormatter;
import com.beltato.android.assistant.kitset.util.FormatUtil;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

import java.util.List;

class AppUpdateAdapter extends BaseAdapter {
	final AppUpdatePage page;
	private Context context;
	/**
	 * This is the same list object as AppUpdatePage.appList, not a copy. The page's edits appear
	 * here after notifyDataSetChanged.
	 */
	List apps;

	AppUpdateAdapter(AppUpdatePage page,Context context, List apps) {
		super();
		this.page = page;
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		UpdateItemHolder holder;
		// Child views are inflated and looked up only for a new row; a recycled row already
		// carries its holder.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.activity_app_update_list_item, null);
			holder = new UpdateItemHolder(this);
			holder.icon = (LazyloadImageView) view.findViewById(R.id.activity_app_update_list_item_icon);
			holder.downloadButton = (DownloadButton) view.findViewById(R.id.activity_app_update_list_item_download_btn);
			holder.newVersionText = (TextView) view.findViewById(R.id.activity_app_update_list_item_new_version);
			holder.oldVersionText = (TextView) view.findViewById(R.id.activity_app_update_list_item_old_version);
			holder.sizeText = (TextView) view.findViewById(R.id.activity_app_update_list_item_size);
			holder.titleText = (TextView) view.findViewById(R.id.activity_app_update_list_item_title);
			holder.detailLayout = (LinearLayout) view.findViewById(R.id.activity_app_update_detail_info);
			holder.updateInfoText = (TextView) view.findViewById(R.id.activity_app_update_list_item_update_info);
			view.setTag(holder);
		} else {
			holder = (UpdateItemHolder) view.getTag();
		}
		// 复用的item也需要更新对应的位置
		holder.detailLayout.setTag(position);

		AppSerialInfo appInfo = (AppSerialInfo) apps.get(position);
		// The model comes from DownloadModelUtil for this app, so the button reflects that app's
		// managed download state.
		BeltatoDownloadModel downloadModel = DownloadModelUtil.getManagedModel(context, appInfo);
		holder.downloadButton.setDownloadModel(downloadModel);
		holder.icon.setImageUrl(appInfo.getIconUrl());

		String newVersionName = context.getString(R.string.app_update_new_version_name, appInfo.getAppVersionName());
		holder.newVersionText.setText(newVersionName);
		// Requires the package to be present in the cache, because the lookup is keyed on the
		// package name.
		AppInstalledInfo installedInfo = (AppInstalledInfo) AppContext.cache.get(appInfo.getPackageName());
		String oldVersionName = context.getString(R.string.app_update_old_version_name, installedInfo.getVersionName());
		holder.oldVersionText.setText(oldVersionName);
		// FormatUtil formats the file size with two decimal places.
		holder.sizeText.setText(FormatUtil.formatSizeWithPrecision(appInfo.getFileSize(), 2));
		holder.titleText.setText(appInfo.getAppName());
		// The download count is formatted by CountFormatter and immediately followed by the
		// app_update_info string.
		holder.updateInfoText.setText(CountFormatter.format(appInfo.getDownloadCount()) + context.getString(R.string.app_update_info));
		// A new listener is made on every bind. It reads the position tag set above, not a
		// captured position, so a reused row still expands the app it currently shows.
		holder.detailLayout.setOnClickListener(new ExpandDetailClickListener(this));
		return view;
	}

}
