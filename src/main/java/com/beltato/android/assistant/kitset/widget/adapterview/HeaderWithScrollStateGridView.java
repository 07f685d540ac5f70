/*
 * Grid view with headers that registers itself as its own scroll listener. isScrolling reports
 * whether the grid is moving, and the rows are redrawn from the adapter when scrolling stops. A
 * later call to setOnScrollListener from outside replaces this listener and ends the tracking.
 */
package com.beltato.android.assistant.kitset.widget.adapterview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public class HeaderWithScrollStateGridView extends HeaderGridView implements ScrollStateListener {

	/** -1 表示尚未收到任何滚动状态 */
	private int scrollState = -1;
	private boolean scrolling;

	public HeaderWithScrollStateGridView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public HeaderWithScrollStateGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	@Override
	public boolean isScrolling() {
		return scrolling;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True only after a touch-scroll or fling state. Before any state arrives (-1), or when
		// idle, it stays false.
		scrolling = scrollState != OnScrollListener.SCROLL_STATE_IDLE && scrollState != -1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int newState) {
		scrollState = newState;
		// When scrolling stops, the data is refreshed. A wrapper (the header and footer wrapper
		// included) is unwrapped so that notifyDataSetChanged reaches the BaseAdapter inside.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE){
			scrolling = false;
			ListAdapter adapter = getAdapter();
			if (adapter instanceof WrapperListAdapter){
				adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof BaseAdapter){
				((BaseAdapter) adapter).notifyDataSetChanged();
			}
		}
	}

}
