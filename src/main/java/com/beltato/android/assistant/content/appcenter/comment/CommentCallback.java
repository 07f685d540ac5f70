package com.beltato.android.assistant.content.appcenter.comment;

import com.beltato.android.assistant.AssistantConstants;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.CommentItem;
import com.beltato.android.assistant.kitset.util.PreferenceUtils;
import com.beltato.android.assistant.kitset.util.ToastUtil;

import org.json.JSONObject;

class CommentCallback extends com.c.a.d.a.d {

    final CommentDialog dialog;

    CommentCallback(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(com.c.a.c.c error, String msg) {
        dialog.listeners.getOnCommentSendListener().onSendFailed();
        dialog.listeners.getCommentListSendListener().onSendFailed();
        ToastUtil.showToast(dialog.context.getResources().getString(R.string.aap_detail_info_comment_dialog_result_fail));
    }

    @Override
    public void a(com.c.a.d.h result) {
        try {
            String ret = (String) result.a;
            JSONObject object = new JSONObject(ret);
            boolean isOk = object.optBoolean("isok");
            if (isOk) {
                dialog.listeners.getOnCommentSendListener().onSendSucceed(new CommentItem());
                CommentItem item = new CommentItem();
                item.setDate(String.valueOf(System.currentTimeMillis()));
                item.setContent(dialog.commentInput.getText().toString());
                item.setUserName(PreferenceUtils.getString2(dialog.context, AssistantConstants.LOGIN_RESULT_KEY_USERNAME));
                dialog.listeners.getCommentListSendListener().onSendSucceed(item);
                ToastUtil.showToast(dialog.context.getResources().getString(R.string.aap_detail_info_comment_dialog_result_succeed));
                dialog.cancel();
            } else {
                ToastUtil.showToast(dialog.context.getResources().getString(R.string.aap_detail_info_comment_dialog_result_fail));
                dialog.listeners.getOnCommentSendListener().onSendFailed();
                dialog.listeners.getCommentListSendListener().onSendFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
