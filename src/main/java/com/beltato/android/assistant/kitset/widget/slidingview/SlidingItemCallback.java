package com.beltato.android.assistant.kitset.widget.slidingview;

import android.view.View;

/**
 * Called when an item view is clicked, with its position in the item list, its column and its row.
 */
public interface SlidingItemCallback {
	public void onItemClick(View contentView, int position, int column, int row,
			PagingModel pagingModel);
}
