// Stand-in for the com.c.a library's image display options (com.c.a.a.c_2): a(boolean) whether loaded
// images are cached, b(Drawable) the drawable shown while loading, a(Drawable) the one shown on failure.
package com.c.a.a;

import android.graphics.drawable.Drawable;

public class c_2 {
    public boolean cache;
    public Drawable loading;
    public Drawable failed;

    public void a(boolean cache) {
        this.cache = cache;
    }

    public void b(Drawable loading) {
        this.loading = loading;
    }

    public void a(Drawable failed) {
        this.failed = failed;
    }
}
