/*
 * Keeps a DownloadButton in step with system package broadcasts: when the broadcast names the
 * package of the button's model, the model's state becomes INSTALLED or NEW and the button is
 * redrawn through updateView. It mutates button.model in place, so whichever model the button
 * holds at that moment, possibly one swapped in by DownloadButtonUpdateReceiver, receives the
 * change.
 */
package com.beltato.android.assistant.kitset.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltato.android.assistant.kitset.download.DownloadState;

/**
 * 安装 Receiver, 根据应用的安装、卸载、变更更新按钮状态
 */
class DownloadButtonPackageReceiver extends BroadcastReceiver {

    final DownloadButton button;

    DownloadButtonPackageReceiver(DownloadButton button) {
        this.button = button;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        //覆盖安装时此参数为 true
        boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

        // Package broadcasts carry a package: URI, so the scheme-specific part is the bare name,
        // e.g. package:com.example.app gives com.example.app.
        String appPackage = intent.getData().getSchemeSpecificPart();
        // The package name is compared with getPackageName() of the model's app info, so button.model
        // must already be set.
        String appStatus = intent.getAction();

        //任意应用的包变化都会收到此广播, 因此需要比对包名
        if (appPackage != null && appPackage.equals(button.model.getAppInfo().getPackageName())) {

            // 1. 应用安装成功
            if (appStatus.equals(Intent.ACTION_PACKAGE_ADDED)) {
                button.model.setState(DownloadState.INSTALLED);
                button.updateView(button.model);
            }
            // 2. 应用卸载成功
            else if (appStatus.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                // An update sends REMOVED with EXTRA_REPLACING set and then ADDED, so skipping the
                // replacing case avoids briefly showing NEW.
                if (!isReplacing) {
                    button.model.setState(DownloadState.NEW);
                    button.updateView(button.model);
                }
            } else if (appStatus.equals(Intent.ACTION_PACKAGE_CHANGED)) {
                button.model.setState(DownloadState.INSTALLED);
                button.updateView(button.model);
            }
        }
    }
}
