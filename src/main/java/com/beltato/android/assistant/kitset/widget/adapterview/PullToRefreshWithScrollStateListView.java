package com.beltato.android.assistant.kitset.widget.adapterview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Overrides the base class's scroll callbacks instead of registering a listener. Each override
 * calls super so pull-to-refresh keeps working.
 */
public class PullToRefreshWithScrollStateListView extends PullToRefreshListView implements LoadMoreScrollListener {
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
	public boolean isLoadingMore() {
		return scrolling;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Updated before super so the flag is current during the base class's handling.
		scrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && scrollState != -1;
		
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int newState) {
		scrollState = newState;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			scrolling = false;
			// The adapter lives on the inner ListView returned by getRefreshableView, not on this
			// wrapper.
			ListAdapter adapter = ((ListView) getRefreshableView()).getAdapter();
			if (adapter instanceof HeaderViewListAdapter){
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof BaseAdapter){
				((BaseAdapter) adapter).notifyDataSetChanged();
			}
		}
		
		// Runs after the refresh above so the base class sees the updated scrolling flag.
		super.onScrollStateChanged(view, newState);
	}
	
}
