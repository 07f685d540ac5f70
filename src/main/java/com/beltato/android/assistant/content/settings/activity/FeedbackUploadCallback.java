/*
 * Tracks one feedback upload. onStart opens a progress dialog whose cancel button cancels this
 * request, and either outcome closes the dialog and shows a toast.
 */
package com.beltato.android.assistant.content.settings.activity;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.ToastUtil;
import com.beltato.android.assistant.kitset.widget.ViewFactory;
import com.beltato.android.assistant.kitset.widget.dialog.CommonProgressDialog;

class FeedbackUploadCallback extends ResponseHandler {
    /**
     * Assigned only in onStart(), so the two overrides that dismiss it rely on onStart() having run first.
     */
    private CommonProgressDialog uploadingDialog;
    final FeedBackActivity feedBackActivity;

    FeedbackUploadCallback(FeedBackActivity feedBackActivity) {
        super();
        this.feedBackActivity = feedBackActivity;
    }

    @Override
    public void onStart() {
        CancelUploadListener listener = new CancelUploadListener(this);
        uploadingDialog = ViewFactory.createDialog(feedBackActivity,
                R.string.common_tip, R.string.common_message_uploading_feedback, 0);
        uploadingDialog.setButtonFromResource(R.string.common_cancel, listener);
        uploadingDialog.show();
    }

    @Override
    public void onFailure(HttpError error, String msg) {
        // Every failure shows the same connection-timeout message, whatever the error was.
        error.printStackTrace();
        uploadingDialog.dismiss();
        ToastUtil.showToastResource(R.string.common_message_connect_timeout);
    }

    @Override
    public void onSuccess(HttpResult result) {
        // The response body is not read; any success shows the same toast.
        uploadingDialog.dismiss();
        ToastUtil.showToastResource(R.string.common_message_feedback_success);

    }

}
