/*
 * Callback pair that a comment sender uses to report the outcome of sending one comment.
 */
package com.beltato.android.assistant.content.appcenter.view;

import com.beltato.android.assistant.content.appcenter.bean.CommentItem;

/**
 * 评论发送结果回调
 */
public interface CommentSendListener {

	public void onSendFailed();

	public void onSendSucceed(CommentItem comment);
}
