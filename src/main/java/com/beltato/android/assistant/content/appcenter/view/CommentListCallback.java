/*
 * Feeds the result of CommentView's comment request back into that view. It shows loading on start
 * and the failure state on network, parse or server errors. On success it appends the parsed
 * comments and shows content, or the empty state when none exist.
 */
package com.beltato.android.assistant.content.appcenter.view;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.global.protocol.CommentPage;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.CommentPageParser;

import org.json.JSONException;

/**
 * 评论列表请求回调
 */
class CommentListCallback extends ResponseHandler {

	final CommentView owner;

	CommentListCallback(CommentView owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		owner.showLoading();
	}

	@Override
	public void onFailure(HttpError error, String msg) {
		owner.showLoadFailed();
	}

	@Override
	public void onSuccess(HttpResult result) {
		try {
			CommentPage page = CommentPageParser.parseCommentPage((String) result.result);
			// Set only after a successful parse, so CommentView.canScroll keeps sending the
			// request until a response parses.
			owner.loaded = true;
			owner.comments.addAll(page.comments);
			if (owner.comments.isEmpty()) {
				owner.showEmpty();
			} else {
				owner.showContent();
			}
		} catch (JSONException e) {
			owner.showLoadFailed();
		} catch (ServerException e) {
			owner.showLoadFailed();
		}
	}
}
