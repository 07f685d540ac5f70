/*
 * Moves the classify pager to the tab index fixed at construction, whichever view was clicked.
 */
package com.beltato.android.assistant.content.main.activity;

import android.view.View;

class TabClickListener implements View.OnClickListener {
  final AppClassifyActivity activity;

  private int index = 0;

  public TabClickListener(AppClassifyActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    activity.viewPager.setCurrentItem(index);
  }

}
