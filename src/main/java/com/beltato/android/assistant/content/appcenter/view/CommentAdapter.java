/*
 * Binds CommentItem rows into app_detail_comment_item views for CommentView's list. It reuses a
 * recycled row when one is offered and sets all three text fields on every call, so no earlier
 * comment's text remains.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.adapter.BaseListAdapter;
import com.beltato.android.assistant.content.appcenter.bean.CommentItem;

/**
 * 评论列表适配器: userName 为用户名, content 为评论内容, date 为评论时间(毫秒)
 */
class CommentAdapter extends BaseListAdapter {

	CommentAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.app_detail_comment_item, null);
		}
		// getDate must hold a decimal millisecond count; a null or non-numeric value makes
		// Long.parseLong throw NumberFormatException. The time is formatted in the device's time
		// zone, so 0 shows as 1970-01-01 00:00 in UTC.
		CommentItem comment = (CommentItem) getItem(position);
		((TextView) contentView.findViewById(R.id.app_detail_comment_item_name)).setText(comment.getUserName());
		((TextView) contentView.findViewById(R.id.app_detail_comment_item_date))
				.setText(DateFormat.format("yyyy-MM-dd HH:mm", Long.parseLong(comment.getDate())));
		((TextView) contentView.findViewById(R.id.app_detail_comment_item_content)).setText(comment.getContent());
		return contentView;
	}
}
