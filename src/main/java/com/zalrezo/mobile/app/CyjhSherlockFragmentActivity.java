/*
 * Same lifecycle as CyjhBaseFragmentActivity, but on an ActionBarSherlock activity and without
 * removing the title bar: it registers with CyjhBaseApplication, applies its theme when a provider
 * is set, runs the four init hooks and unregisters in onDestroy.
 */
package com.zalrezo.mobile.app;

import android.content.Context;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public abstract class CyjhSherlockFragmentActivity extends SherlockFragmentActivity {
    protected Context context = this;

    protected abstract void initListeners();

    protected abstract void initData();

    protected abstract void initParams();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instanceof check keeps getInstance from throwing when the app uses another
        // Application class.
        if (getApplication() instanceof CyjhBaseApplication) {
            CyjhBaseApplication.getInstance().addActivity(this);

            if (CyjhBaseApplication.getInstance().getThemeProvider() != null) {
                this.setTheme(CyjhBaseApplication.getInstance().getThemeResId());
            }
        }

        // Hooks run in this order on every create, including re-creation after a configuration
        // change.
        initParams();
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getApplication() instanceof CyjhBaseApplication) {
            CyjhBaseApplication.getInstance().removeActivity(this);
        }
    }

}
