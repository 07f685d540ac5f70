/*
 * Handles a row tap by storing its NavigationMenuItem as the drawer layout's tag and closing the
 * drawer; MenuDrawerListener launches that item once the drawer has closed.
 */
package com.beltato.android.assistant.content.main.menu;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final NavigationMenu menu;

    MenuItemClickListener(NavigationMenu navigationMenu) {
        menu = navigationMenu;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NavigationMenuItem item = (NavigationMenuItem) adapterView.getAdapter().getItem(position);
        menu.drawerLayout.setTag(item);
        menu.drawerLayout.closeDrawer(menu.menuList);
    }
}
