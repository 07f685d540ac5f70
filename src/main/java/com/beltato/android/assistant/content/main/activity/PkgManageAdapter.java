/*
 * Binds a list of AppManageInfo entries to list rows, reusing recycled rows through
 * PkgManageViewHolder. Each row shows the entry's name, icon, version, size and install state. A
 * single PkgManageClickListener handles both install and checkbox clicks; it finds the row's entry
 * through the view tag set here, updates selectedPackages, and asks for a redraw.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appmanage.bean.AppManageInfo;
import com.beltato.android.assistant.kitset.util.FormatUtil;
import com.beltato.android.assistant.kitset.widget.CheckableImageView;

import java.util.List;

/**
 * adapter for package rows; each row binds one AppManageInfo, with its checkbox state taken from
 * activity.selectedPackages
 */
class PkgManageAdapter extends BaseAdapter {
  final PkgManageActivity activity;

  /**
   * PkgManageClickListener reads this field when it opens an apk file.
   */
  Context context;

  /**
   * Held by reference, and positions index straight into it.
   */
  private List items;

  /**
   * A single listener serves all rows; the clicked view's id and tag tell it which button was
   * pressed and which entry it belongs to.
   */
  private View.OnClickListener itemClickListener = new PkgManageClickListener(this);

  public PkgManageAdapter(final PkgManageActivity activity, Context context, List items) {
    this.activity = activity;
    this.context = context;
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The item id is simply the position.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    PkgManageViewHolder holder;

    // Child views are looked up only when a row is first inflated; recycled rows reuse the holder
    // stored in their tag.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.activity_pkg_manager_item, null);
      holder = new PkgManageViewHolder(this);
      holder.checkBox = (CheckableImageView) convertView
          .findViewById(R.id.activity_pkg_manager_item_checkbox);
      holder.iconView = (ImageView) convertView.findViewById(R.id.activity_pkg_manager_item_icon);
      holder.titleView = (TextView) convertView.findViewById(R.id.activity_pkg_manager_item_title_tv);
      holder.versionView = (TextView) convertView
          .findViewById(R.id.activity_pkg_manager_item_version_tv);
      holder.installButton = (Button) convertView
          .findViewById(R.id.activity_pkg_manager_item_install_btn);
      holder.sizeView = (TextView) convertView.findViewById(R.id.activity_pkg_manager_item_size_tv);
      holder.installInfoView = (TextView) convertView.findViewById(R.id.activity_pkg_manager_item_install_info_tv);

      convertView.setTag(holder);
    } else {
      holder = (PkgManageViewHolder) convertView.getTag();
    }

    // Every field is rebound below because a recycled row still shows its previous entry.
    AppManageInfo appManageInfo = (AppManageInfo) items.get(position);
    String versionName = activity.getString(R.string.app_detail_version_name, appManageInfo.getVersionName());
    String appSize = activity.getString(R.string.app_detail_app_size,
        FormatUtil.formatSizeWithPrecision(appManageInfo.getSize(), 2));
    // The checkbox is set from selectedPackages on each bind, so it reflects changes the click
    // listener made before notifyDataSetChanged.
    holder.checkBox.setChecked(activity.selectedPackages.contains(appManageInfo));
    holder.titleView.setText(appManageInfo.getName());
    holder.iconView.setImageDrawable(appManageInfo.getIcon());
    holder.versionView.setText(versionName);
    holder.sizeView.setText(appSize);
    // Tags are reset on every bind so that a recycled row's buttons point to the current entry and
    // not the previous one.
    holder.installButton.setTag(appManageInfo);
    holder.installButton.setOnClickListener(itemClickListener);
    holder.checkBox.setTag(appManageInfo);
    holder.checkBox.setOnClickListener(itemClickListener);

    // 0: not installed, 1: installed, 2: installed with an update available
    switch (appManageInfo.getState()) {
    case 0:
      holder.installInfoView.setTextColor(activity.getResources().getColor(R.color.pkg_manager_uninstalled));
      holder.installInfoView.setText(R.string.pkg_manage_uninstalled);
      break;
    case 1:
      holder.installInfoView.setTextColor(activity.getResources().getColor(R.color.pkg_manager_installed));
      holder.installInfoView.setText(R.string.pkg_manage_installed);
      break;
    case 2:
      holder.installInfoView.setTextColor(activity.getResources().getColor(R.color.pkg_manager_installed_update));
      holder.installInfoView.setText(R.string.pkg_manage_can_update);
      break;
    }

    return convertView;
  }

}
