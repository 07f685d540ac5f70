package com.beltato.android.assistant.content.main.activity;

import android.view.View;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appmanage.bean.AppManageInfo;
import com.beltato.android.assistant.kitset.util.PackageUtils;

import java.io.File;

/**
 * click handler shared by the install button and checkbox of every package row; the AppManageInfo
 * comes from the clicked view's tag
 */
class PkgManageClickListener implements View.OnClickListener {
  final PkgManageAdapter adapter;

  PkgManageClickListener(PkgManageAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.activity_pkg_manager_item_install_btn:
      AppManageInfo appManageInfo = (AppManageInfo) v.getTag();
      PackageUtils.openApkFile(adapter.context, new File(appManageInfo.getPath()));
      break;
    case R.id.activity_pkg_manager_item_checkbox:
      AppManageInfo tag = (AppManageInfo) v.getTag();
      // membership in selectedPackages is the only checked state; the adapter reads it back when rows
      // redraw
      if (adapter.activity.selectedPackages.contains(tag)) {
        adapter.activity.selectedPackages.remove(tag);
      } else {
        adapter.activity.selectedPackages.add(tag);
      }
      // the redraw refreshes every checkbox from selectedPackages, then the activity reacts to the
      // new set
      adapter.activity.adapter.notifyDataSetChanged();
      adapter.activity.updateButtons();
      break;
    }
  }
}
