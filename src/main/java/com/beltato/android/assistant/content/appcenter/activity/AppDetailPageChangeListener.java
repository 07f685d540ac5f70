/*
 * Forwards tab changes in AppDetailInfoActivity to the newly selected page by calling canScroll on
 * it; scroll progress and state changes are ignored.
 */
package com.beltato.android.assistant.content.appcenter.activity;

import android.support.v4.view.ViewPager;

import com.beltato.android.assistant.kitset.widget.viewpager.ScrollGuard;

public class AppDetailPageChangeListener implements ViewPager.OnPageChangeListener
{
	final AppDetailInfoActivity activity;

	public AppDetailPageChangeListener(AppDetailInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		((ScrollGuard)activity.pages.get(position)).canScroll();
	}
}
