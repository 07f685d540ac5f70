/*
 * Caches settings from the private "config_name" preferences file in one shared instance. The
 * constructor reads four values once; only firstOpen has a setter and a getter, and the setter
 * writes the field and the file together.
 */
package com.beltato.android.assistant.global.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences("config_name", Context.MODE_PRIVATE);
        // These reads run after the field initializers, so stored values override the defaults
        // declared below.
        lastDetectAppUpdate = preferences.getLong("key_last_detect_app_update", 0);
        lastDetectSelfUpdate = preferences.getLong("key_last_detect_myself_update", 0);
        showReadMe = preferences.getBoolean("key_show_main_ui_read_me", false);
        // A fresh install has no key and so reads true.
        firstOpen = preferences.getBoolean("key_is_first_open", true);
    }

    private SharedPreferences preferences;

    private long lastDetectSelfUpdate = 0;

    private long lastDetectAppUpdate = 0;

    private boolean showReadMe = false;

    private boolean firstOpen = true;

    private static AppPreferences instance;

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public void setFirstOpen(boolean isFirstOpen) {
        firstOpen = isFirstOpen;
        // commit writes synchronously, so the value is stored before the method returns.
        preferences.edit().putBoolean("key_is_first_open", isFirstOpen).commit();
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

}
