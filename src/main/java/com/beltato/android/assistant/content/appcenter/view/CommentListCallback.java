package com.beltato.android.assistant.content.appcenter.view;

import com.beltato.android.assistant.global.protocol.CommentPage;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.CommentPageParser;

import org.json.JSONException;

/**
 * 评论列表请求回调
 */
class CommentListCallback extends com.c.a.d.a.d {

	final CommentView owner;

	CommentListCallback(CommentView owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		owner.showLoading();
	}

	@Override
	public void a(com.c.a.c.c error, String msg) {
		owner.showLoadFailed();
	}

	@Override
	public void a(com.c.a.d.h result) {
		try {
			CommentPage page = CommentPageParser.parseCommentPage((String) result.a);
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
