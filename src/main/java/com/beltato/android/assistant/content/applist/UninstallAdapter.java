/*
 * Binds AppInstalledInfo entries to uninstall rows with icon, label, version, size and an
 * uninstall button. Rows are reused via UninstallItemHolder tags. Each button carries its app as a
 * tag, so one shared UninstallClickListener can serve every row. setApps swaps the list reference
 * and asks the list to redraw.
 */
package com.beltato.android.assistant.content.applist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;
import com.beltato.android.assistant.kitset.util.FormatUtil;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

import java.util.List;

class UninstallAdapter extends BaseAdapter {
	final AppUninstallPage page;
	Context context;
	/**
	 * Starts as the page's apps list; setApps replaces the reference.
	 */
	private List apps;

	UninstallAdapter(AppUninstallPage page,Context context, List apps) {
		super();
		this.page = page;
		this.context = context;
		this.apps = apps;
	}

	public void setApps(List apps) {
		this.apps = apps;
		// Needed even when the same list is passed back, because its contents were changed in
		// place and the ListView rereads them only after this call.
		notifyDataSetChanged();
	}

	/**
	 * A single listener serves all rows; it reads the app from the clicked button's tag.
	 */
	private View.OnClickListener clickListener = new UninstallClickListener(this);

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int i) {
		return apps.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		UninstallItemHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.activity_app_uninstall_item, null);
			holder = new UninstallItemHolder(this);
			holder.icon = (LazyloadImageView) view.findViewById(R.id.activity_app_uninstall_item_icon_imv);
			holder.titleText = (TextView) view.findViewById(R.id.activity_app_uninstall_item_title_tv);
			holder.versionText = (TextView) view.findViewById(R.id.activity_app_uninstall_item_version_tv);
			holder.sizeText = (TextView) view.findViewById(R.id.activity_app_uninstall_item_size_tv);
			holder.uninstallButton = (Button) view.findViewById(R.id.activity_app_uninstall_item_uninstall_btn);
			// Gives the icon the page's list view once per inflated row; recycled rows keep it.
			holder.icon.setScrollStateView(page.lv);
			view.setTag(holder);
		} else {
			holder = (UninstallItemHolder) view.getTag();
		}
		AppInstalledInfo appInfo = (AppInstalledInfo) apps.get(position);

		/* data fill */
		holder.icon.setPackageName(appInfo.getPackageName());
		holder.titleText.setText(appInfo.getLabel());
		// The version line is the app_version_name string directly followed by the version name,
		// with no separator added.
		String versionName = context.getString(R.string.app_version_name) + appInfo.getVersionName();
		holder.versionText.setText(versionName);
		holder.sizeText.setText(FormatUtil.formatSizeWithPrecision(appInfo.getSize(), 2));
		// The tag is reset on every bind, so a recycled button uninstalls the app its row now
		// shows.
		holder.uninstallButton.setTag(appInfo);
		holder.uninstallButton.setOnClickListener(clickListener);
		return view;
	}

}
