// Stand-in for the outside ActionBarSherlock drawer-toggle add-on
// (com.sherlock.navigationdrawer.compat.SherlockActionBarDrawerToggle): support-v4's
// ActionBarDrawerToggle (on API 14+ ActionBarSherlock runs on the native action bar, which the support
// toggle drives), plus onOptionsItemSelected for ActionBarSherlock's MenuItem: home opens or closes
// the drawer.
package com.sherlock.navigationdrawer.compat;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.actionbarsherlock.view.MenuItem;

public class SherlockActionBarDrawerToggle extends ActionBarDrawerToggle {
    private final DrawerLayout drawerLayout;

    public SherlockActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
                                         int openDescRes, int closeDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDescRes, closeDescRes);
        this.drawerLayout = drawerLayout;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null || item.getItemId() != android.R.id.home || !isDrawerIndicatorEnabled()) return false;
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) drawerLayout.closeDrawer(GravityCompat.START);
        else drawerLayout.openDrawer(GravityCompat.START);
        return true;
    }
}
