/*
 * Pager adapter over a fixed list of prebuilt page views. Each page object is the View itself, so
 * instantiateItem adds the view and returns it, and isViewFromObject compares by identity.
 */
package com.beltato.android.assistant.content.main.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class PcPlayPagerAdapter extends PagerAdapter {
	private List pages;
	private final ComputerPlayActivity activity;
	
	public PcPlayPagerAdapter (ComputerPlayActivity activity, List pages) {
		this.activity = activity;
		this.pages = pages;
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the stored view for that position; the same view object is added again if the
		// page comes back.
		container.removeView((View)pages.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) pages.get(position), 0);
		return pages.get(position);
	}
}
