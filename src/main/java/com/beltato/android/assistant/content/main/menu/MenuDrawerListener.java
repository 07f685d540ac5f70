/*
 * Forwards every drawer event to the optional action bar drawer toggle and adds menu behaviour.
 * Opening calls the open callback, shows the app label and redraws the rows; closing calls the
 * close callback, restores the activity title and launches any item that MenuItemClickListener
 * stored in the drawer layout's tag.
 */
package com.beltato.android.assistant.content.main.menu;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MenuDrawerListener implements DrawerLayout.DrawerListener {

    final NavigationMenu menu;

    MenuDrawerListener(NavigationMenu navigationMenu) {
        menu = navigationMenu;
    }

    @Override
    public void onDrawerClosed(View drawerView) {

        // The toggle is optional; a null one is skipped in every callback.
        if (menu.drawerToggle != null) {
            menu.drawerToggle.onDrawerClosed(drawerView);
        }

        if (menu.closeCallback != null) {
            menu.closeCallback.onClose();
        }

        menu.actionBarHelper.setTitleFromActivity();

        // the item clicked before closing is launched once the drawer has closed
        Object tag = menu.drawerLayout.getTag();
        if (tag != null) {
            menu.launchItem((NavigationMenuItem) tag);
            // Clearing the tag keeps a later close, such as a swipe with no row tapped, from
            // launching the same item again.
            menu.drawerLayout.setTag(null);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (menu.drawerToggle != null) {
            menu.drawerToggle.onDrawerOpened(drawerView);
        }
        if (menu.openCallback != null) {
            menu.openCallback.onOpen();
        }
        menu.actionBarHelper.setAppTitle();
        // The rows are drawn again, so the update count found since they were last drawn shows.
        menu.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (menu.drawerToggle != null) {
            menu.drawerToggle.onDrawerSlide(drawerView, slideOffset);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        if (menu.drawerToggle != null) {
            menu.drawerToggle.onDrawerStateChanged(newState);
        }
    }
}
