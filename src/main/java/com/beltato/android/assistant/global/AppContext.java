/*
 * Holds the application Context for static access; init also loads config.ini through
 * ConfigLoader, and cache is a shared map.
 */
package com.beltato.android.assistant.global;

import android.content.Context;

import java.util.HashMap;

public class AppContext {

    private static Context context;

    public static final HashMap cache = new HashMap();

    public static void init(Context ctx) {
        context = ctx;
        ConfigLoader.load(ctx);
    }

    public static Context getContext() {
        return context;
    }
}
