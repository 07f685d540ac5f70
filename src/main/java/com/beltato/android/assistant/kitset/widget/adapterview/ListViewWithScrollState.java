/*
 * List view that tracks its own scroll state as its scroll listener and answers isScrolling. On
 * reaching idle it calls notifyDataSetChanged, so rows are rebound to the current data.
 */
package com.beltato.android.assistant.kitset.widget.adapterview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewWithScrollState extends ListView implements ScrollStateListener {

	/** -1 表示尚未收到任何滚动状态 */
	private int scrollState = -1;
	private boolean scrolling;

	public ListViewWithScrollState(Context context) {
		super(context);
		// A later setOnScrollListener call from outside replaces this listener and stops the
		// tracking.
		setOnScrollListener(this);
	}

	public ListViewWithScrollState(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public ListViewWithScrollState(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}
	
	@Override
	public boolean isScrolling() {
		return scrolling;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only touch-scroll or fling makes this true; the -1 start value and idle leave it false.
		scrolling = scrollState != OnScrollListener.SCROLL_STATE_IDLE && scrollState != -1;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int newState) {
		scrollState = newState;
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE){
			scrolling = false;
			ListAdapter adapter = getAdapter();
			// ListView wraps the adapter in a HeaderViewListAdapter when header or footer views
			// are present; unwrapping reaches the BaseAdapter inside.
			if (adapter instanceof HeaderViewListAdapter){
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof BaseAdapter){
				((BaseAdapter) adapter).notifyDataSetChanged();
			}
		}
	}

}
