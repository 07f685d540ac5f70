/*
 * Dialog button listener that turns on the install-after-download setting in AppSettings and then
 * closes the dialog, writing the setting before dismissal whichever dialog button index triggered
 * it.
 */
package com.beltato.android.assistant.kitset.download.view;

import android.content.DialogInterface;

import com.beltato.android.assistant.content.settings.AppSettings;

/**
 * 下载按钮对话框按钮点击监听器
 * 点击后进行以下处理：
 * <ol>
 *     <li>设置下载完成后自动安装</li>
 *     <li>关闭对话框</li>
 * </ol>
 */
class DownloadButtonSettingsClickListener implements DialogInterface.OnClickListener {

    final DownloadButton button;
    final AppSettings settings;

    DownloadButtonSettingsClickListener(DownloadButton button, AppSettings settings) {
        this.button = button;
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        settings.setInstallAfterDownload(true); // 1. 设置下载自安装
        dialog.dismiss();                             // 2. 关闭对话框
    }
}
