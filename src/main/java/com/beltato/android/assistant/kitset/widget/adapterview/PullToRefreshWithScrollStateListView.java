package com.beltato.android.assistant.kitset.widget.adapterview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * The base class's scroll callbacks are final, so the scroll state is tracked by a listener
 * registered with setOnScrollListener; the base class hands each scroll event on to it.
 */
public class PullToRefreshWithScrollStateListView extends PullToRefreshListView implements ScrollStateListener {
	/** -1 表示尚未收到任何滚动状态 */
	private int scrollState = -1;
	private boolean scrolling;

	public PullToRefreshWithScrollStateListView(Context context) {
		super(context);
	}

	public PullToRefreshWithScrollStateListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshWithScrollStateListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshWithScrollStateListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public boolean isScrolling() {
		return scrolling;
	}
	
	{
		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				scrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && scrollState != -1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int newState) {
				scrollState = newState;
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					scrolling = false;
					// The adapter lives on the inner ListView returned by getRefreshableView, not on this
					// wrapper.
					ListAdapter adapter = getRefreshableView().getAdapter();
					if (adapter instanceof HeaderViewListAdapter){
						adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
					}
					if (adapter instanceof BaseAdapter){
						((BaseAdapter) adapter).notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * Shows the refreshing state at the given end (the list takes that mode); the refresh listener
	 * is not called. onRefreshComplete ends it.
	 */
	public void setRefreshing(Mode mode) {
		setMode(mode);
		setRefreshing(true);
	}
	
}
