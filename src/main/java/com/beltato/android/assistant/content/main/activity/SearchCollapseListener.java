/*
 * Sets drawerClosed to false when the menu drawer opens, then has the options menu rebuilt so it
 * reads the new value; closing is ignored.
 */
package com.beltato.android.assistant.content.main.activity;

import com.beltato.android.assistant.content.main.menu.MenuDrawerCallback;

class SearchCollapseListener implements MenuDrawerCallback {
  final SearchActivity activity;

  SearchCollapseListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClose() {

  }

  @Override
  public void onOpen() {
    activity.drawerClosed = false;
    activity.invalidateOptionsMenu();
  }

}
