/*
 * Builds and drives the side navigation drawer of an activity. The constructor wires an
 * ActionBarHelper, a MenuDrawerListener and a MenuAdapter with six rows, then highlights the row
 * matching the activity's class. A tapped row is stored in the drawer layout's tag and launched by
 * launchItem after the drawer closes. launchItem moves the highlight, logs an analytics event for
 * most screens and starts the target activity. The helper classes share this object's
 * package-private fields directly.
 */
package com.beltato.android.assistant.content.main.menu;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.main.activity.APPLoginActivity;
import com.beltato.android.assistant.content.main.activity.AppManageActivity;
import com.beltato.android.assistant.content.main.activity.DownloadCenterActivity;
import com.beltato.android.assistant.content.main.activity.MMainUIActivity;
import com.beltato.android.assistant.content.main.activity.PkgManageActivity;
import com.beltato.android.assistant.content.main.activity.SettingsActivity;
import com.beltato.android.assistant.kitset.basecontent.BaseFragmentActivity;
import com.sherlock.navigationdrawer.compat.SherlockActionBarDrawerToggle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NavigationMenu {
    Activity activity;
    MenuAdapter adapter;
    ActionBarHelper actionBarHelper;
    MenuDrawerCallback openCallback;
    MenuDrawerCallback closeCallback;
    DrawerLayout drawerLayout;
    ListView menuList;
    SherlockActionBarDrawerToggle drawerToggle;
    /**
     * Highlight colour for the selected row, read from resources in setupDrawer.
     */
    int selectedColor;
    private MenuType selectedType;
    private List items = new ArrayList();
    /**
     * Written by MenuAdapter each time it draws the login row, and read by launchItem to decide
     * whether tapping that row opens the login screen.
     */
    Boolean loggedIn = false;
    /**
     * Kept so MenuAdapter can retitle the login row with the user name or the logged-out label.
     */
    NavigationMenuItem loginItem;

    View.OnClickListener logoutClickListener = new LogoutClickListener(this);


    public NavigationMenu(Activity activity, DrawerLayout drawerLayout, ListView menuList, SherlockActionBarDrawerToggle drawerToggle) {
        this.activity = activity;
        // The helper reads activity in its constructor, so activity must be assigned first.
        this.actionBarHelper = createActionBarHelper();
        this.actionBarHelper.enableHomeUp();
        this.drawerLayout = drawerLayout;
        this.menuList = menuList;
        this.drawerToggle = drawerToggle;
        // setupDrawer must run after drawerLayout and drawerToggle are assigned, and buildItems
        // must precede selectTypeForActivity, because setSelectedType calls into the adapter that
        // buildItems creates.
        setupDrawer();
        this.buildItems();
        this.selectTypeForActivity();
    }

    /**
     * Runs the same steps in the same order as the constructor above.
     */
    public NavigationMenu(BaseFragmentActivity activity, DrawerLayout drawerLayout, ListView menuList, SherlockActionBarDrawerToggle drawerToggle) {
        this.activity = activity;
        this.actionBarHelper = createActionBarHelper();
        this.actionBarHelper.enableHomeUp();
        this.drawerLayout = drawerLayout;
        this.menuList = menuList;
        this.drawerToggle = drawerToggle;
        setupDrawer();
        this.buildItems();
        this.selectTypeForActivity();
    }

    /**
     * Activities not listed here get NONE, which matches no row, so nothing is highlighted.
     */
    private void selectTypeForActivity() {
        if (activity instanceof MMainUIActivity) {
            setSelectedType(MenuType.MAIN_UI);
        } else if (activity instanceof APPLoginActivity) {
            setSelectedType(MenuType.LOGIN);
        } else if (activity instanceof DownloadCenterActivity) {
            setSelectedType(MenuType.DOWNLOAD_MANAGE);
        } else if (activity instanceof AppManageActivity) {
            setSelectedType(MenuType.APP_MANAGE);
        } else if (activity instanceof PkgManageActivity) {
            setSelectedType(MenuType.PKG_MANAGE);
        } else if (activity instanceof SettingsActivity) {
            setSelectedType(MenuType.SETTINGS);
        } else {
            setSelectedType(MenuType.NONE);
        }
    }

    void launchItem(NavigationMenuItem item) {

        MenuType type = item.getType();

        // The highlight moves before the switch, so it moves even when the LOGIN case returns
        // early without starting anything.
        setSelectedType(type);

        Intent intent = new Intent();

        switch (type) {
            case NONE:
                intent = null;
                break;
            case MAIN_UI:
                // With FLAG_ACTIVITY_CLEAR_TOP, if MMainUIActivity is already in the task, the
                // activities above it are closed rather than another copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(this.activity, MMainUIActivity.class);
                break;
            case LOGIN:
                // loggedIn reflects the last draw of the login row, so a logged-in user tapping
                // that row only gets the highlight.
                if (!loggedIn) {
                    intent.setClass(this.activity, APPLoginActivity.class);
                } else {
                    return;
                }
                break;
            case DOWNLOAD_MANAGE:
                MobclickAgent.onEvent(activity, "V2_EVENT_VISIT_ACT_DOWNLOAD");
                intent.setClass(this.activity, DownloadCenterActivity.class);
                break;
            case APP_MANAGE:
                MobclickAgent.onEvent(activity, "V2_EVENT_VISIT_ACT_APP_UNINSTALL");
                intent.setClass(this.activity, AppManageActivity.class);
                break;
            // The update row opens AppManageActivity, the same screen as APP_MANAGE, but logs its
            // own analytics event.
            case APP_UPDATE:
                MobclickAgent.onEvent(activity, "V2_EVENT_VISIT_ACT_APP_UPDATE");
                intent.setClass(activity, AppManageActivity.class);
                break;
            case PKG_MANAGE:
                MobclickAgent.onEvent(activity, "V2_EVENT_VISIT_ACT_PACKAGE_MANAGER");
                intent.setClass(this.activity, PkgManageActivity.class);
                break;
            case SETTINGS:
                MobclickAgent.onEvent(activity, "V2_EVENT_VISIT_ACT_SETTINGS");
                intent.setClass(this.activity, SettingsActivity.class);
                break;
        }

        // Only NONE leaves intent null; every other type reaching here starts an activity.
        if (intent != null) {
            this.activity.startActivity(intent);
        }
    }

    /**
     * Rows are added in display order with the login row first; the fourth row carries type
     * APP_UPDATE, which decides its count badge and its launch target.
     */
    private void buildItems() {
        //登陆
        loginItem = new NavigationMenuItem(R.drawable.user_name_select_ico, this.activity.getResources().getString(R.string.navigation_menu_item_unlogin), MenuType.LOGIN);
        items.add(loginItem);
        //首页
        items.add(new NavigationMenuItem(R.drawable.navigation_menu_item_index, this.activity.getResources().getString(R.string.navigation_menu_item_index), MenuType.MAIN_UI));
        //下载中心
        items.add(new NavigationMenuItem(R.drawable.navigation_menu_item_download_center, this.activity.getResources().getString(R.string.navigation_menu_item_download_manage), MenuType.DOWNLOAD_MANAGE));
        //应用卸载
        items.add(new NavigationMenuItem(R.drawable.navigation_menu_item_app_uninstall, this.activity.getResources().getString(R.string.navigation_menu_item_app_uninstall), MenuType.APP_UPDATE));
        //软件包管理
        items.add(new NavigationMenuItem(R.drawable.navigation_menu_item_pkg_manage, this.activity.getResources().getString(R.string.navigation_menu_item_pkg_manage), MenuType.PKG_MANAGE));
        //设置
        items.add(new NavigationMenuItem(R.drawable.navigation_menu_item_settings, this.activity.getResources().getString(R.string.navigation_menu_item_settings), MenuType.SETTINGS));

        // Adapter and click listener are attached only here, after the list holds all six items.
        this.adapter = new MenuAdapter(this, this.activity, this.items);
        menuList.setAdapter(adapter);
        menuList.setOnItemClickListener(new MenuItemClickListener(this));
    }

    private void setupDrawer() {
        this.selectedColor = this.activity.getResources().getColor(R.color.sliding_menu_list_item_background_selected);

        // This replaces any listener already set on the drawer layout; the toggle receives events
        // only through MenuDrawerListener's forwarding.
        this.drawerLayout.setDrawerListener(new MenuDrawerListener(this));

        if (this.drawerToggle != null) {
            // Brings the toggle's indicator in line with the drawer's current open or closed
            // state.
            drawerToggle.syncState();
        }
    }

    private ActionBarHelper createActionBarHelper() {
        return new ActionBarHelper(this);
    }

    public void setOpenCallback(MenuDrawerCallback openCallback) {
        this.openCallback = openCallback;
    }

    /**
     * Needs the adapter built by buildItems; redrawing right away moves the highlight to the row
     * of the new type.
     */
    public void setSelectedType(MenuType selectedType) {
        this.selectedType = selectedType;
        adapter.setSelectedType(selectedType);
        adapter.notifyDataSetChanged();
    }

    public void setCloseCallback(MenuDrawerCallback closeCallback) {
        this.closeCallback = closeCallback;
    }
}
