/*
 * Keeps a DownloadImageview in step with system package broadcasts: for the package named by its
 * model it sets the state to INSTALLED on add or change and to NEW on a real removal, then redraws
 * through updateImage. It writes into imageView.model in place, the same field
 * DownloadImageViewUpdateReceiver replaces.
 */
package com.beltato.android.assistant.kitset.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltato.android.assistant.kitset.download.DownloadState;

class ImageViewPackageReceiver extends BroadcastReceiver {

    final DownloadImageview imageView;

    ImageViewPackageReceiver(DownloadImageview imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        //覆盖安装时此参数为 true
        boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

        // The package: URI's scheme-specific part is the bare package name, for example
        // package:com.example.app gives com.example.app.
        String appPackage = intent.getData().getSchemeSpecificPart();
        // The name is then compared with getPackageName() of the app info, so imageView.model must be
        // set first.
        String appStatus = intent.getAction();
        //任意应用的包变化都会收到此广播, 因此需要比对包名
        if (appPackage != null && appPackage.equals(imageView.model.getAppInfo().getPackageName())) {
            // 1. 应用安装成功
            if (appStatus.equals(Intent.ACTION_PACKAGE_ADDED)) {
                // 更新模型
                imageView.model.setState(DownloadState.INSTALLED);
                imageView.updateImage(imageView.model);
            }
            // 2. 应用卸载成功
            else if (appStatus.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                // During an update REMOVED arrives with EXTRA_REPLACING true and is followed by
                // ADDED, so skipping it avoids a brief NEW image.
                if (!isReplacing) {
                    // 更新模型
                    imageView.model.setState(DownloadState.NEW);
                    imageView.updateImage(imageView.model);
                }
            } else if (appStatus.equals(Intent.ACTION_PACKAGE_CHANGED)) {
                imageView.model.setState(DownloadState.INSTALLED);
                imageView.updateImage(imageView.model);
            }
        }
    }
}
