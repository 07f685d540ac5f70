/*
 * Dialog button listener whose click, for any button index, only dismisses the dialog; it keeps a
 * reference to the owning DownloadButton.
 */
package com.beltato.android.assistant.kitset.download.view;

import android.content.DialogInterface;

// 下载按钮对话框按钮监听器, 点击后关闭对话框
class DownloadButtonDismissListener implements DialogInterface.OnClickListener {
    final DownloadButton button;

    DownloadButtonDismissListener(DownloadButton button) {
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
