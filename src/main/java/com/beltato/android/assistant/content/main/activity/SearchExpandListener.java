/*
 * Sets drawerClosed to true when the menu drawer closes, then has the options menu rebuilt so it
 * reads the new value; opening is ignored.
 */
package com.beltato.android.assistant.content.main.activity;

import com.beltato.android.assistant.content.main.menu.MenuDrawerCallback;

class SearchExpandListener implements MenuDrawerCallback {
  final SearchActivity activity;

  SearchExpandListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClose() {
    activity.drawerClosed = true;
    activity.invalidateOptionsMenu();
  }

  @Override
  public void onOpen() {

  }

}
