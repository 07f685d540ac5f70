/*
 * A LazyViewPager that lets each child page decide whether it may scroll, through the ScrollGuard
 * interface.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.beltato.android.assistant.kitset.widget.viewpager.LazyViewPager;
import com.beltato.android.assistant.kitset.widget.viewpager.ScrollGuard;

public class AppCenterLazyViewPager extends LazyViewPager {

	public AppCenterLazyViewPager(Context context) {
		super(context);
	}

	public AppCenterLazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AppCenterLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected boolean canScrollAt(int index) {
		View view = getChildAt(index);
		
		// Only a child implementing ScrollGuard decides. Any other child, or the null that
		// getChildAt returns for an index out of range, gives false.
		if(view instanceof ScrollGuard){
			return ((ScrollGuard) view).canScroll();
		}
		
		return false;
	}
	
}
