/*
 * Handles the HTTP reply to the comment POST sent by CommentDialog and reports the outcome to both
 * send listeners exposed by the dialog's CommentView. A success requires the body to be a JSON
 * object whose "isok" flag is true. In that case a CommentItem is built from the dialog's input,
 * the stored user name and the current time, and the dialog is closed. Network failures and a
 * false flag both notify the two listeners of failure and show the same failure toast.
 */
package com.beltato.android.assistant.content.appcenter.comment;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.AssistantConstants;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.CommentItem;
import com.beltato.android.assistant.kitset.util.PreferenceUtils;
import com.beltato.android.assistant.kitset.util.ToastUtil;

import org.json.JSONObject;

class CommentCallback extends ResponseHandler {

    final CommentDialog dialog;

    CommentCallback(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(HttpError error, String msg) {
        // Both listener getters are called without null checks, so the CommentView must supply
        // both before a comment is sent.
        dialog.listeners.getOnCommentSendListener().onSendFailed();
        dialog.listeners.getCommentListSendListener().onSendFailed();
        ToastUtil.showToast(dialog.context.getResources().getString(R.string.aap_detail_info_comment_dialog_result_fail));
    }

    @Override
    public void onSuccess(HttpResult result) {
        try {
            // result.result must be a String; anything else throws ClassCastException, which the
            // catch below absorbs.
            String ret = (String) result.result;
            JSONObject object = new JSONObject(ret);
            // optBoolean yields false when "isok" is missing or not a boolean, so such replies
            // take the failure branch.
            boolean isOk = object.optBoolean("isok");
            if (isOk) {
                dialog.listeners.getOnCommentSendListener().onSendSucceed(new CommentItem());
                // The list listener receives this locally built item: the input box text, the user
                // name from preferences, and the current epoch milliseconds as a decimal string.
                CommentItem item = new CommentItem();
                item.setDate(String.valueOf(System.currentTimeMillis()));
                item.setContent(dialog.commentInput.getText().toString());
                item.setUserName(PreferenceUtils.getString(dialog.context, AssistantConstants.LOGIN_RESULT_KEY_USERNAME));
                dialog.listeners.getCommentListSendListener().onSendSucceed(item);
                ToastUtil.showToast(dialog.context.getResources().getString(R.string.aap_detail_info_comment_dialog_result_succeed));
                // Cancelling comes last, after the input text has already been read into the item.
                dialog.cancel();
            } else {
                ToastUtil.showToast(dialog.context.getResources().getString(R.string.aap_detail_info_comment_dialog_result_fail));
                dialog.listeners.getOnCommentSendListener().onSendFailed();
                dialog.listeners.getCommentListSendListener().onSendFailed();
            }
        } catch (Exception e) {
            // A cast or JSON parse failure ends here, so neither listener hears about the reply
            // and no toast is shown.
            e.printStackTrace();
        }
    }


}
