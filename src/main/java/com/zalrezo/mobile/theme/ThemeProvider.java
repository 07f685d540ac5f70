/*
 * Supplies the theme resource id that the base activities apply in onCreate.
 */
package com.zalrezo.mobile.theme;

import android.content.Context;

public interface ThemeProvider {
    public int resolveThemeResId(Context context);
}
