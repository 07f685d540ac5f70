/*
 * Launches the installed app for the tapped row by looking up its package name in activity.apps by
 * position, so that list must be in the same order as the rows.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;
import com.beltato.android.assistant.kitset.util.PackageUtils;

class UninstallItemClickListener implements AdapterView.OnItemClickListener {
    final AppUninstallActivity activity;

    UninstallItemClickListener(AppUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = PackageUtils.getLaunchIntent(activity,
                ((AppInstalledInfo) activity.apps.get(position)).getPackageName());

        // A null intent makes the tap do nothing.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
