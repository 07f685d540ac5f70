/*
 * Applies the spinner choice to the visible rank page. The chosen position is stored in
 * activity.selectedItem, and that parent type's id becomes the category of the page at tabIndex.
 */
package com.beltato.android.assistant.content.main.activity;

import com.actionbarsherlock.app.ActionBar;
import com.beltato.android.assistant.content.appcenter.bean.AppTypeItem;
import com.beltato.android.assistant.content.appcenter.view.AppRankView;

class AppClassifyNavListener implements ActionBar.OnNavigationListener {
    final AppClassifyActivity activity;

    AppClassifyNavListener(AppClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        activity.selectedItem = itemPosition;
        ((AppRankView) activity.fragments.get(activity.tabIndex)).setCategory(
                ((AppTypeItem) activity.parentTypes.get(activity.selectedItem)).getTypeId());
        // Returning false reports the navigation event as not consumed.
        return false;
    }
}
