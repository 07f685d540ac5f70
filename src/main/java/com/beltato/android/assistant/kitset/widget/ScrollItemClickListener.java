/*
 * Per-item click handler that captures the item view, its data and its position when built, then
 * forwards them to the scroll view's onItemClickListener. That listener is read without a null
 * check at click time, so it must be set first.
 */
package com.beltato.android.assistant.kitset.widget;

import android.view.View;

class ScrollItemClickListener implements View.OnClickListener {
	final View itemView;
	final Object item;
	final int position;

	final CommonHorizontalScrollView scrollView;

	ScrollItemClickListener(CommonHorizontalScrollView scrollView, View itemView,
			Object item, int position) {
		this.scrollView = scrollView;
		this.itemView = itemView;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		scrollView.onItemClickListener.onItemClick(itemView, item, position);
	}

}
