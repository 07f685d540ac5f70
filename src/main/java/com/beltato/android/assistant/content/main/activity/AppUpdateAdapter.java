/*
 * Backs the update list with AppSerialInfo entries from the server, showing each app's icon from a
 * URL, new and installed versions, file size, title, update notes and a download button. The
 * installed version comes from AppContext.cache keyed by package name, so that cache has to be
 * filled before rows are bound; AppListLoadCallback fills it before the success message that leads
 * to the update request. Views are reused through an AppUpdateHolder kept in each row's tag.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;
import com.beltato.android.assistant.content.appmanage.bean.AppSerialInfo;
import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.kitset.download.DownloadModelUtil;
import com.beltato.android.assistant.kitset.download.view.DownloadButton;
import com.beltato.android.assistant.kitset.util.FormatUtil;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

import java.util.List;

class AppUpdateAdapter extends BaseAdapter {
	private Context context;
	private List apps;
	private final AppUpdateActivity activity;
	
	AppUpdateAdapter (AppUpdateActivity activity, Context context, List apps) {
		this.activity = activity;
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
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppUpdateHolder holder;
		// Only a new row is inflated and has its children looked up; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.activity_app_update_list_item, null);
			holder = new AppUpdateHolder(this);
			holder.icon = (LazyloadImageView)convertView.findViewById(R.id.activity_app_update_list_item_icon);
			holder.downloadButton = (DownloadButton)convertView.findViewById(R.id.activity_app_update_list_item_download_btn);
			holder.newVersionText = (TextView)convertView.findViewById(R.id.activity_app_update_list_item_new_version);
			holder.oldVersionText = (TextView)convertView.findViewById(R.id.activity_app_update_list_item_old_version);
			holder.sizeText = (TextView)convertView.findViewById(R.id.activity_app_update_list_item_size);
			holder.titleText = (TextView)convertView.findViewById(R.id.activity_app_update_list_item_title);
			holder.updateInfoText = (TextView)convertView.findViewById(R.id.activity_app_update_list_item_update_info);
			convertView.setTag(holder);
		} else {
			holder = (AppUpdateHolder)convertView.getTag();
		}
		
		AppSerialInfo app = (AppSerialInfo)apps.get(position);
		
		// Rebinding the model on every call makes a recycled button follow this row's app and not
		// the previous one's.
		holder.downloadButton.setDownloadModel(DownloadModelUtil.getManagedModel(context, app));
		holder.icon.setImageUrl(app.getIconUrl());
		holder.newVersionText.setText(context.getString(R.string.app_update_new_version_name, app.getAppVersionName()));
		
		// Looks up the installed copy by the server entry's package name so the current version
		// can be shown beside the new one.
		AppInstalledInfo installedInfo = (AppInstalledInfo)AppContext.cache.get(app.getPackageName());
		holder.oldVersionText.setText(context.getString(R.string.app_update_old_version_name, installedInfo.getVersionName()));
		// Two decimal places, the same precision the uninstall list uses.
		holder.sizeText.setText(FormatUtil.formatSizeWithPrecision(app.getFileSize(), 2));
		holder.titleText.setText(app.getAppName());
		holder.updateInfoText.setText(app.getUpdateInfo());
		
		return convertView;
	}
}
