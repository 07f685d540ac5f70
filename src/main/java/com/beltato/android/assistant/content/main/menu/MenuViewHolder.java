/*
 * Caches one row's text views so MenuAdapter finds them through the row tag without searching the
 * layout again.
 */
package com.beltato.android.assistant.content.main.menu;

import android.widget.TextView;

class MenuViewHolder {

    final MenuAdapter adapter;
    TextView titleView;
    TextView remarksView;
    TextView loginView;
    TextView exitView;

    MenuViewHolder(MenuAdapter menuAdapter) {
        adapter = menuAdapter;
    }
}
