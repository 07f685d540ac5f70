package com.beltato.android.assistant.content.main.activity;

import android.support.v4.view.ViewPager;

import com.beltato.android.assistant.kitset.widget.viewpager.ScrollGuard;

public class AppSortPageListener implements ViewPager.OnPageChangeListener {
  final AppSortActivity activity;

  public AppSortPageListener(AppSortActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int arg0) {
  }

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {
  }

  /**
   * every entry in activity.pages must be a ScrollGuard; only the newly selected page gets
   * canScroll
   */
  @Override
  public void onPageSelected(int i) {
    ((ScrollGuard) activity.pages.get(i)).canScroll();
  }

}
