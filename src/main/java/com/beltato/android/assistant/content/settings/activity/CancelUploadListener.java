/*
 * Cancel button of the upload progress dialog. It dismisses the dialog, cancels the pending
 * feedback request through the callback that owns it, and shows a cancel-success toast.
 */
package com.beltato.android.assistant.content.settings.activity;

import android.content.DialogInterface;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.ToastUtil;

class CancelUploadListener implements DialogInterface.OnClickListener {
    final FeedbackUploadCallback uploadCallback;

    CancelUploadListener(FeedbackUploadCallback callback) {
        super();
        uploadCallback = callback;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        uploadCallback.getRequestHandle().cancel();
        ToastUtil.showToastResource(R.string.common_cancle_success);
    }
}
