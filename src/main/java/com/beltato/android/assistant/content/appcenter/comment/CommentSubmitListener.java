/*
 * Checks the dialog's comment text when the commit button is clicked and passes it to
 * submitComment only if it passes; otherwise it shows a toast explaining the problem.
 */
package com.beltato.android.assistant.content.appcenter.comment;

import android.view.View;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.ToastUtil;

class CommentSubmitListener implements View.OnClickListener {

    final CommentDialog dialog;

    CommentSubmitListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Empty text gets its own message, checked before the length test, which would also reject
        // it.
        if ("".equals(dialog.commentInput.getText().toString())) {
            ToastUtil.showToast(dialog.context.getResources().getString(R.string.aap_detail_info_comment_dialog_et_null));
        } else if (dialog.commentInput.getText().toString().length() > dialog.maxLength
                || dialog.commentInput.getText().toString().length() < dialog.minLength) {
            // 评论长度须在5到180之间
            ToastUtil.showToast(dialog.context.getResources().getString(R.string.aap_detail_info_comment_dialog_et_length));
        } else {
            // Reached only for 5 to 180 chars inclusive: a 4-char entry is rejected, 5 and 180 are
            // sent, and 181 is rejected.
            dialog.submitComment(dialog.commentInput.getText().toString());
        }
    }
}
