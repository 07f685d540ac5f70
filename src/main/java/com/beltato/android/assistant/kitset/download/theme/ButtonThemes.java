/*
 * Factory that builds a new DarkButtonTheme or LightButtonTheme on each call; nothing is cached.
 */
package com.beltato.android.assistant.kitset.download.theme;

public class ButtonThemes {
    public static final ButtonTheme darkButtonTheme() {
        return new DarkButtonTheme();
    }

    public static final ButtonTheme lightButtonTheme() {
        return new LightButtonTheme();
    }
}
