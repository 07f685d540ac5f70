package com.beltato.android.assistant.content.appcenter.activity;

import android.support.v4.view.ViewPager;

import com.beltato.android.assistant.kitset.widget.viewpager.ScrollGuard;

public class AppDetailPageChangeListener implements ViewPager.OnPageChangeListener
{
	final AppDetailInfoActivity activity;

	public AppDetailPageChangeListener(AppDetailInfoActivity paramAppDetailInfoActivity)
	{
		this.activity = paramAppDetailInfoActivity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int arg0)
	{
		((ScrollGuard)activity.pages.get(arg0)).canScroll();
	}
}
