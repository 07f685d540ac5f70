/*
 * Abstract base activity that removes the title bar, then registers itself with
 * CyjhBaseApplication and applies the provider's theme when the application is of that type. It
 * then runs four init hooks in a fixed order. onDestroy takes it out of the application's activity
 * list again.
 */
package com.zalrezo.mobile.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

public abstract class CyjhBaseFragmentActivity extends FragmentActivity {
    protected Context context = this;

    protected abstract void initListeners();

    protected abstract void initData();

    protected abstract void initParams();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before any content view is set; initViews runs after this, so subclasses may
        // call setContentView there.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getApplication() instanceof CyjhBaseApplication) {
            CyjhBaseApplication.getInstance().addActivity(this);

            if (CyjhBaseApplication.getInstance().getThemeProvider() != null) {
                this.setTheme(CyjhBaseApplication.getInstance().getThemeResId());
            }
        }

        // Params come first and views second, so initData and initListeners can use views that
        // initViews created.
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
