/*
 * Application subclass that keeps a static reference to itself, a list of live activities and an
 * optional ThemeProvider. The base activities add themselves to that list in onCreate and remove
 * themselves in onDestroy, and read the theme resource from here before their init steps run.
 * getInstance works only after onCreate has stored the instance.
 */
package com.zalrezo.mobile.app;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

import com.zalrezo.mobile.theme.ThemeProvider;

import java.util.LinkedList;
import java.util.List;

public class CyjhBaseApplication extends Application {
    private List activities = new LinkedList();
    private ThemeProvider themeProvider;

    private static CyjhBaseApplication instance;

    /**
     * Throws IllegalAccessError instead of returning null while onCreate has not yet stored the
     * instance.
     */
    public static CyjhBaseApplication getInstance() {
        if (instance == null)
            throw new IllegalAccessError("Is your apps application class inherited from CyjhaseApplication?");
        return instance;
    }

    public ThemeProvider getThemeProvider() {
        return themeProvider;
    }

    public void setThemeProvider(ThemeProvider themeProvider) {
        this.themeProvider = themeProvider;
    }

    public void addActivity(Activity activity) {
        this.activities.add(activity);
    }

    /**
     * Returns 0 when no provider is set; otherwise asks the provider, passing this application as
     * the Context.
     */
    public int getThemeResId() {
        if (themeProvider == null)
            return 0;
        else
            return themeProvider.resolveThemeResId(this);
    }

    public void removeActivity(Activity activity) {
        this.activities.remove(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        // Assigned here, so getInstance throws until the framework has called onCreate.
        instance = this;
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
