/*
 * Keeps the tab cursor and the page's category in step with the pager. On each selection the
 * cursor jumps from the old tab's x offset to the new tab's, and the newly shown rank page gets
 * the category currently chosen in the spinner.
 */
package com.beltato.android.assistant.content.main.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.beltato.android.assistant.content.appcenter.bean.AppTypeItem;
import com.beltato.android.assistant.content.appcenter.view.AppRankView;

public class AppClassifyPageListener implements ViewPager.OnPageChangeListener {
  final AppClassifyActivity activity;

  int indicatorOffset;

  int indicatorStep;

  public AppClassifyPageListener(AppClassifyActivity activity) {
    this.activity = activity;
    // Width of one tab step in pixels: cursorOffset 10 and cursorWidth 40 give 60, so going from
    // tab 0 to tab 2 moves the cursor from x 0 to x 120.
    indicatorOffset = activity.cursorOffset * 2 + activity.cursorWidth;
    indicatorStep = indicatorOffset * 2;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    Animation anim = new TranslateAnimation(indicatorOffset * activity.tabIndex,
        indicatorOffset * position, 0, 0);
    // The animation above reads tabIndex as its start position, so it must be built before
    // tabIndex is overwritten here.
    activity.tabIndex = position;

    anim.setFillAfter(true);
    // A zero duration with fill-after places the cursor at once and keeps it there.
    anim.setDuration(0);
    activity.cursor.startAnimation(anim);

    ((AppRankView) activity.fragments.get(position))
        .setCategory(((AppTypeItem) activity.parentTypes.get(activity.selectedItem)).getTypeId());
  }

}
