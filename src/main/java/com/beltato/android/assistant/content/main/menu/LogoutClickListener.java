/*
 * Logs the user out by writing an empty user name and redrawing the menu, whose adapter treats an
 * empty name like a missing one.
 */
package com.beltato.android.assistant.content.main.menu;

import android.view.View;

import com.beltato.android.assistant.kitset.util.PreferenceUtils;

class LogoutClickListener implements View.OnClickListener {

    final NavigationMenu menu;

    LogoutClickListener(NavigationMenu navigationMenu) {
        menu = navigationMenu;
    }

    @Override
    public void onClick(View v) {
        PreferenceUtils.putString(menu.activity, "loginResultKeyUserName", "");
        menu.adapter.notifyDataSetChanged();
    }
}
