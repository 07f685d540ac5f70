package com.beltato.android.assistant.kitset.widget.adapterview;

import android.widget.AbsListView;

/**
 * A scroll listener that can also report whether a load-more request is in progress.
 */
public interface LoadMoreScrollListener extends AbsListView.OnScrollListener{
	boolean isLoadingMore();
}
