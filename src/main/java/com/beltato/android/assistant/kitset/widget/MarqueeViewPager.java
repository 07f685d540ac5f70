/*
 * A MarqueeView with an extra MarqueeViewPagerAdapter field built from this view; its shorter
 * constructors chain down with null attributes and defStyle -1.
 */
package com.beltato.android.assistant.kitset.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

public class MarqueeViewPager extends MarqueeView {
	
	/**
	 * Field initializers run after the superclass constructor returns, so this adapter is built
	 * after readAttributes.
	 */
	protected PagerAdapter pagerAdapter = new MarqueeViewPagerAdapter(this);
	
	public MarqueeViewPager(Context context) {
		this(context, null);
	}

	public MarqueeViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}
	
	public MarqueeViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
