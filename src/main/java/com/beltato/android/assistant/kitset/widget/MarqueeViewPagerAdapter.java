/*
 * ViewPager adapter for MarqueeViewPager that cycles its image views over pager.count positions,
 * taking images[position % length] for each page. Because one view serves several positions,
 * instantiateItem detaches it from any current parent before adding it.
 */
package com.beltato.android.assistant.kitset.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class MarqueeViewPagerAdapter extends PagerAdapter {
	final MarqueeViewPager pager;

	MarqueeViewPagerAdapter(MarqueeViewPager marqueeViewPager) {
		super();
		this.pager = marqueeViewPager;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(this.pager.images[position
				% this.pager.images.length]);
	}

	@Override
	public int getCount() {
		return this.pager.count;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// A null image array yields no page. A non-null array must be non-empty, since the modulo
		// below divides by its length.
		if (this.pager.images == null)
			return null;
		if (this.pager.images[position % this.pager.images.length].getParent() != null) {
			((ViewPager) container).removeView(this.pager.images[position
					% this.pager.images.length]);
		}
		((ViewPager) container).addView(
				this.pager.images[position % this.pager.images.length], 0);
		return this.pager.images[position % this.pager.images.length];
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
