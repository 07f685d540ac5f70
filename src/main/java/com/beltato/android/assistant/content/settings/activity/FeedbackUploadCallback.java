package com.beltato.android.assistant.content.settings.activity;

import com.c.a.c.c;
import com.c.a.d.a.d;
import com.c.a.d.h;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.ToastUtil;
import com.beltato.android.assistant.kitset.widget.ViewFactory;
import com.beltato.android.assistant.kitset.widget.dialog.CommonProgressDialog;

class FeedbackUploadCallback extends d {
    /**
     * Assigned only in a(), so the two overrides that dismiss it rely on a() having run first.
     */
    private CommonProgressDialog uploadingDialog;
    final FeedBackActivity feedBackActivity;

    FeedbackUploadCallback(FeedBackActivity feedBackActivity) {
        super();
        this.feedBackActivity = feedBackActivity;
    }

    @Override
    public void a() {
        // The dialog's only button cancels the upload through CancelUploadListener.
        CancelUploadListener listener = new CancelUploadListener(this);
        uploadingDialog = ViewFactory.createDialog(feedBackActivity,
                R.string.common_tip, R.string.common_message_uploading_feedback, 0);
        uploadingDialog.setButtonFromResource(R.string.common_cancel, listener);
        uploadingDialog.show();
    }

    @Override
    public void a(c arg0, String arg1) {
        // Any failure shows the timeout message, whatever its cause.
        arg0.printStackTrace();
        uploadingDialog.dismiss();
        ToastUtil.showToastResource(R.string.common_message_connect_timeout);
    }

    @Override
    public void a(h arg0) {
        uploadingDialog.dismiss();
        ToastUtil.showToastResource(R.string.common_message_feedback_success);

    }

}
