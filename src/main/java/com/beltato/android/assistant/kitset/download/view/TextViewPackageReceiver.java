/*
 * Keeps a DownloadTextView's state text in step with package broadcasts, updating its
 * downloadModel's state in place and redrawing through updateText; the view registers it on attach
 * and unregisters it on detach.
 */
package com.beltato.android.assistant.kitset.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltato.android.assistant.kitset.download.DownloadState;

class TextViewPackageReceiver extends BroadcastReceiver {

    final DownloadTextView textView;

    TextViewPackageReceiver(DownloadTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        //覆盖安装时此参数为 true
        boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

        // The scheme-specific part of the package: URI is the bare package name, and downloadModel
        // must be set before any package broadcast arrives.
        String appPackage = intent.getData().getSchemeSpecificPart();
        String appStatus = intent.getAction();

        // The package name is compared with getPackageName() of the app info.
        if (appPackage != null && appPackage.equals(textView.downloadModel.getAppInfo().getPackageName())) {

            // 1. 应用安装成功
            if (appStatus.equals(Intent.ACTION_PACKAGE_ADDED)) {

                // ADDED is handled the same way whether or not it ends an update, so a replaced
                // app stays INSTALLED.
                textView.downloadModel.setState(DownloadState.INSTALLED);
                textView.updateText(textView.downloadModel);

            }
            // 2. 应用卸载成功
            else if (appStatus.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                // The REMOVED half of an update is skipped so the text does not show NEW before
                // the following ADDED.
                if (!isReplacing) {
                    textView.downloadModel.setState(DownloadState.NEW);
                    textView.updateText(textView.downloadModel);
                }
            } else if (appStatus.equals(Intent.ACTION_PACKAGE_CHANGED)) {
                textView.downloadModel.setState(DownloadState.INSTALLED);
                textView.updateText(textView.downloadModel);
            }
        }
    }
}
