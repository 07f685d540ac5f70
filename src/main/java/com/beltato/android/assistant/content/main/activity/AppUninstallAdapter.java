/*
 * Backs the uninstall list: each row shows an installed app's icon, label and a line with version
 * and size, plus a button whose tag carries that row's AppInstalledInfo. Rows reuse their inflated
 * views through an AppUninstallHolder kept as the view tag. One shared UninstallClickListener
 * reads the button tag to know which package to uninstall.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;
import com.beltato.android.assistant.global.StoragePaths;
import com.beltato.android.assistant.kitset.util.FormatUtil;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

import java.util.List;

class AppUninstallAdapter extends BaseAdapter {
	Context context;
	private List apps;
	/**
	 * One listener instance serves every row; it tells rows apart only by the button tag that
	 * getView sets.
	 */
	private View.OnClickListener clickListener = new UninstallClickListener(this);
	private final AppUninstallActivity activity;
	
	AppUninstallAdapter (AppUninstallActivity activity, Context context, List apps) {
		this.activity = activity;
		this.context = context;
		this.apps = apps;
	}
	
	/**
	 * Formats the size with two decimal places and fills the app_uninstall_desc string with the
	 * version name and that size.
	 */
	private String buildDescription(AppInstalledInfo apk) {
		String size = FormatUtil.formatSizeWithPrecision(apk.getSize(), 2);
		
		String sdPath = StoragePaths.getInstance(context).getParentDir();
		if (apk.getApkPath().startsWith(sdPath)) {
			context.getString(R.string.app_install_sd);
		} else {
			context.getString(R.string.app_install_phone);
		}
		
		return context.getString(R.string.app_uninstall_desc, apk.getVersionName(), size);
	}
	
	/**
	 * Keeps the given list reference itself and refreshes at once, so later changes to that list
	 * show after the next refresh.
	 */
	public void setApps(List list) {
		apps = list;
		this.notifyDataSetChanged();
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
		// The position doubles as the id, so an id follows its position and not its app when the
		// list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppUninstallHolder holder;
		// A null convertView means a new row: inflate it and look up each child once. A recycled
		// row gets its holder back from the tag and skips the lookups.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.activity_app_uninstall_item, null);
			holder = new AppUninstallHolder(this);
			holder.icon = (LazyloadImageView)convertView.findViewById(R.id.activity_app_uninstall_item_icon_imv);
			holder.titleText = (TextView)convertView.findViewById(R.id.activity_app_uninstall_item_title_tv);
			holder.versionText = (TextView)convertView.findViewById(R.id.activity_app_uninstall_item_version_tv);
			holder.uninstallButton = (Button)convertView.findViewById(R.id.activity_app_uninstall_item_uninstall_btn);
			// Hands the activity's list view to the icon once per inflated row.
			holder.icon.setScrollStateView(activity.listView);
			convertView.setTag(holder);
		} else {
			holder = (AppUninstallHolder)convertView.getTag();
		}
		
		AppInstalledInfo info = (AppInstalledInfo)apps.get(position);
		holder.icon.setPackageName(info.getPackageName());
		holder.titleText.setText(info.getLabel());
		holder.versionText.setText(buildDescription(info));
		// The tag is reset on every bind because a recycled button still carries the previous
		// row's info, and the click listener casts this tag back to AppInstalledInfo.
		holder.uninstallButton.setTag(info);
		holder.uninstallButton.setOnClickListener(clickListener);
		
		return convertView;
	}
}
