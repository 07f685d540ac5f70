/*
 * Calls canScroll on whichever page of the sort activity becomes selected; the scroll state and
 * offset callbacks do nothing.
 */
package com.beltato.android.assistant.content.main.activity;

import android.support.v4.view.ViewPager;

import com.beltato.android.assistant.kitset.widget.viewpager.ScrollGuard;

public class AppSortPageListener implements ViewPager.OnPageChangeListener {
  final AppSortActivity activity;

  public AppSortPageListener(AppSortActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  /**
   * Every entry in activity.pages must implement ScrollGuard, or selecting that page throws
   * ClassCastException.
   */
  @Override
  public void onPageSelected(int position) {
    ((ScrollGuard) activity.pages.get(position)).canScroll();
  }

}
