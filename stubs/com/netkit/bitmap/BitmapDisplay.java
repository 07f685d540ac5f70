// Stand-in for the outside library's image display (com.netkit.bitmap.BitmapDisplay):
// setCacheConfig sets the config whose cache it uses; display(view, url, options) shows the cached
// bitmap, or the loading drawable and then, from a worker thread, the bitmap read from the cache
// directory or downloaded (or the failure drawable). Only the last url asked for a view is shown in
// it.
package com.netkit.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.netkit.http.request.HttpSupport;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapDisplay {
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
    private BitmapCacheConfig config;

    public BitmapDisplay(Context context) {
    }

    public void setCacheConfig(BitmapCacheConfig config) {
        this.config = config;
    }

    public void display(final ImageView view, final String url, final BitmapDisplayOptions options) {
        final BitmapCache cache = config.getBitmapCache();
        Bitmap cached = cache.getFromMemory(url, options);
        if (cached != null) {
            pending.remove(view);
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(options.loading);
        pending.put(view, url);
        final Drawable failed = options.failed;
        final boolean keep = options.cache;
        HttpSupport.WORKERS.execute(() -> {
            Bitmap bitmap = cache.getFromDisk(url, options);
            if (bitmap == null) {
                try {
                    byte[] data = HttpSupport.fetch("GET", url, null);
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null && keep) cache.put(url, options, bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            final Bitmap result = bitmap;
            HttpSupport.onMain(() -> {
                if (!url.equals(pending.get(view))) return;
                pending.remove(view);
                if (result != null) view.setImageBitmap(result);
                else view.setImageDrawable(failed);
            });
        });
    }
}
