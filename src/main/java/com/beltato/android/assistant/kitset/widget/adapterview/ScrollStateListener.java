/*
 * Scroll callbacks plus a query, so callers can skip work while the list scrolls.
 */
package com.beltato.android.assistant.kitset.widget.adapterview;

import android.widget.AbsListView;

/**
 * A scroll listener that can also report whether its list is scrolling.
 */
public interface ScrollStateListener extends AbsListView.OnScrollListener{
	boolean isScrolling();
}
