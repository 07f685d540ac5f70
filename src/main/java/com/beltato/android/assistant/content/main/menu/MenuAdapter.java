/*
 * Draws NavigationMenu's rows in a ListView, recycling row views through MenuViewHolder tags. Each
 * draw of the login row reads the stored user name, updates the menu's loggedIn flag and retitles
 * loginItem, so login state comes from preferences at draw time. NavigationMenu and its listeners
 * call notifyDataSetChanged to trigger these redraws after a selection change, a logout or the
 * drawer opening.
 */
package com.beltato.android.assistant.content.main.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.main.service.AppUpdateSearch;
import com.beltato.android.assistant.kitset.util.PreferenceUtils;

import java.util.List;

class MenuAdapter extends BaseAdapter {

    final NavigationMenu menu;
    private List items;
    private Context context;
    /**
     * Type of the highlighted row, pushed in by NavigationMenu.setSelectedType.
     */
    private MenuType selectedType;

    MenuAdapter(NavigationMenu navigationMenu, Context context, List items) {
        menu = navigationMenu;
        this.items = items;
        this.context = context;
    }

    public void setSelectedType(MenuType type) {
        this.selectedType = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;

        // A new row view is inflated and its text views cached in a holder only when no recycled
        // view is offered; otherwise the holder stored in the recycled view's tag is reused.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.activity_main_sliding_menu_item, null);
            holder = new MenuViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.activity_main_sliding_menu_item_name);
            holder.remarksView = (TextView) convertView.findViewById(R.id.activity_main_sliding_menu_item_remarks);
            holder.loginView = (TextView) convertView.findViewById(R.id.menu_login_tx);
            holder.exitView = (TextView) convertView.findViewById(R.id.menu_exit_tx);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        NavigationMenuItem item = (NavigationMenuItem) items.get(position);

        if (MenuType.LOGIN == item.getType()) {
            // A missing key and an empty string both count as logged out, which is how a logout
            // written as an empty name is read back.
            if (!PreferenceUtils.getPrefs(context).contains("loginResultKeyUserName") || "".equals(PreferenceUtils.getString(context, "loginResultKeyUserName"))) {
                menu.loggedIn = false;

                holder.exitView.setVisibility(View.GONE);
                menu.loginItem.setTitle(menu.activity.getResources().getString(R.string.navigation_menu_item_unlogin));
                holder.loginView.setVisibility(View.VISIBLE);
                holder.titleView.setTextSize(12);
            } else {
                menu.loggedIn = true;

                String username = PreferenceUtils.getString(context, "loginResultKeyUserName");
                // loginItem is retitled before its title is copied into the text view below, so
                // the user name shows on this same draw.
                menu.loginItem.setTitle(username);
                holder.exitView.setVisibility(View.VISIBLE);
                holder.loginView.setVisibility(View.GONE);
            }
        }

        holder.titleView.setText(item.getTitle());
        // The update count appears only on the APP_UPDATE row and only when updates is non-empty,
        // e.g. three pending updates show 3; every other case sets an empty string, clearing text
        // left on a recycled row.
        holder.remarksView.setText(item.getType() == MenuType.APP_UPDATE && AppUpdateSearch.updates.size() != 0 ? String.valueOf(AppUpdateSearch.updates.size()) : "");
        holder.titleView.setTextColor(context.getResources().getColor(R.color.common_black));
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId(), 0, 0, 0);

        holder.exitView.setOnClickListener(menu.logoutClickListener);
        if (item.getType() == selectedType) {
            convertView.setBackgroundColor(menu.selectedColor);
        } else {
            // A transparent background clears a highlight that a recycled row may still carry.
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

}
