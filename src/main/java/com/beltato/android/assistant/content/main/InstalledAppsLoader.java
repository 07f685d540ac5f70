/*
 * Refreshes the shared installed-package cache in AppContext from the map that PackageUtils
 * returns for the application context. As a Runnable, it does its work on whatever thread runs it.
 */
package com.beltato.android.assistant.content.main;

import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.kitset.util.PackageUtils;

import java.util.HashMap;

class InstalledAppsLoader implements Runnable {
    final BeltatoAssistantApplication application;

    InstalledAppsLoader(BeltatoAssistantApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        final HashMap packageInfo = PackageUtils.getInstalledPackagesMap(application.getApplicationContext());
        // A null map leaves the previous cache as it was. Otherwise the cache is replaced
        // wholesale, so packages no longer present are dropped.
        if (packageInfo != null) {
            // clear runs before putAll, so for a moment a reader of the shared cache sees it
            // empty.
            AppContext.cache.clear();
            AppContext.cache.putAll(packageInfo);
        }

    }
}
