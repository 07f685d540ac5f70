/*
 * Keeps a DownloadHorizontalProgressBar in step with system package broadcasts, setting its
 * model's state to INSTALLED on add or change and to NEW on a removal that is not part of an
 * update, then passing the model to updateProgress.
 */
package com.beltato.android.assistant.kitset.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltato.android.assistant.kitset.download.DownloadState;

class ProgressBarPackageReceiver extends BroadcastReceiver {

    final DownloadHorizontalProgressBar progressBar;

    ProgressBarPackageReceiver(DownloadHorizontalProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // True when a removal or addition is part of replacing the app with a new version.
        boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

        // Package broadcasts carry a package: URI whose scheme-specific part is the bare package
        // name.
        String appPackage = intent.getData().getSchemeSpecificPart();
        String appStatus = intent.getAction();

        // Compared with getPackageName() of the app info, so progressBar.model must be set before any
        // package broadcast.
        if (appPackage != null && appPackage.equals(progressBar.model.getAppInfo().getPackageName())) {
            // 1. 应用安装成功
            if (appStatus.equals(Intent.ACTION_PACKAGE_ADDED)) {
                // 更新模型
                progressBar.model.setState(DownloadState.INSTALLED);
                progressBar.updateProgress(progressBar.model);
            }
            // 2. 应用卸载成功
            else if (appStatus.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                if (!isReplacing) {
                    // 更新模型
                    progressBar.model.setState(DownloadState.NEW);
                    progressBar.updateProgress(progressBar.model);
                }
            } else if (appStatus.equals(Intent.ACTION_PACKAGE_CHANGED)) {
                // A changed package, such as one with a component enabled or disabled, is still
                // installed, so INSTALLED is set.
                progressBar.model.setState(DownloadState.INSTALLED);
                progressBar.updateProgress(progressBar.model);
            }
        }
    }
}
