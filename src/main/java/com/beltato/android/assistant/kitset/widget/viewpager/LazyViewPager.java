/*
 * Extends the pager so that, after each smooth scroll, the page now current is loaded through
 * canScrollAt, and each index's result is kept in a sparse map so a loaded page is not asked
 * again.
 */
package com.beltato.android.assistant.kitset.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;

/**
 * 懒加载的容器：某一屏第一次被切换到时才通过canScrollAt加载它
 */
public class LazyViewPager extends ViewPager {

	// 已加载的屏
	private SparseBooleanArray loadedPages = new SparseBooleanArray();

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LazyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 加载第index屏，返回true表示已加载
	 */
	protected boolean canScrollAt(int index) {
		return true;
	}

	@Override
	public void smoothScrollToPage(int page) {
		super.smoothScrollToPage(page);
		// A false result is stored as false, so that page is asked again on its next visit.
		if (!loadedPages.get(currentItem)) {
			loadedPages.put(currentItem, canScrollAt(currentItem));
		}
	}
}
