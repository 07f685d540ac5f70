/*
 * Serves a fixed list of ready-made views as ViewPager pages. Each page's view is also its key
 * object; it is added to the container when the pager needs it and removed when the pager drops
 * it.
 */
package com.beltato.android.assistant.content.main.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class AppClassifyPagerAdapter extends PagerAdapter {
  final AppClassifyActivity activity;

  /**
   * This is the caller's list itself, not a copy, and every element must be a View.
   */
  List pages;

  public AppClassifyPagerAdapter(AppClassifyActivity activity, List list) {
    this.activity = activity;
    pages = list;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) pages.get(position));
  }

  @Override
  public int getCount() {
    return pages.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = (View) pages.get(position);
    // The view is inserted at child index 0 of the container.
    container.addView(view, 0);
    return pages.get(position);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Identity comparison works because instantiateItem returns the view itself as the key.
    return view == object;
  }
}
