// Stand-in for the outside library's image display options (com.netkit.bitmap.BitmapDisplayOptions):
// setCacheEnabled whether loaded images are cached, setLoadingDrawable the drawable shown while
// loading, setFailedDrawable the one shown on failure.
package com.netkit.bitmap;

import android.graphics.drawable.Drawable;

public class BitmapDisplayOptions {
    public boolean cache;
    public Drawable loading;
    public Drawable failed;

    public void setCacheEnabled(boolean cache) {
        this.cache = cache;
    }

    public void setLoadingDrawable(Drawable loading) {
        this.loading = loading;
    }

    public void setFailedDrawable(Drawable failed) {
        this.failed = failed;
    }
}
