package com.beltato.android.assistant.kitset.widget.slidingview;

import android.view.View;

/**
 * Called for each item view with its column, row and position.
 */
public interface SlidingItemCallback {
	public void onItemBound(View contentView, int column, int row, int position,
			PagingModel pagingModel);
}
