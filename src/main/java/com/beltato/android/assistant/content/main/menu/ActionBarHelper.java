/*
 * Wraps the support action bar of the menu's activity, so NavigationMenu can switch the home-up
 * button and the title without knowing which base activity it runs in. The drawer listener shows
 * the app label while the drawer is open and the activity title after it closes.
 */
package com.beltato.android.assistant.content.main.menu;

import com.actionbarsherlock.app.ActionBar;
import com.beltato.android.assistant.kitset.basecontent.BaseActivity;
import com.beltato.android.assistant.kitset.basecontent.BaseFragmentActivity;

class ActionBarHelper {

    final NavigationMenu menu;
    private final ActionBar actionBar;

    ActionBarHelper(NavigationMenu navigationMenu) {
        menu = navigationMenu;
        if (navigationMenu.activity instanceof BaseActivity) {
            actionBar = ((BaseActivity) navigationMenu.activity).getSupportActionBar();
        } else if (navigationMenu.activity instanceof BaseFragmentActivity) {
            actionBar = ((BaseFragmentActivity) navigationMenu.activity).getSupportActionBar();
        } else {
            // Any other activity type leaves the bar null, and every method then does nothing.
            actionBar = null;
        }
    }

    public void enableHomeUp() {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    public void setTitleFromActivity() {
        if (actionBar != null) {
            actionBar.setTitle(menu.activity.getTitle());
        }
    }

    public void setAppTitle() {
        if (actionBar != null) {
            actionBar.setTitle(menu.activity.getApplication().getApplicationInfo().loadLabel(menu.activity.getPackageManager()));
        }
    }
}
