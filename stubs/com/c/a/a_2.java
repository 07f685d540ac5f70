// Stand-in for the com.c.a library's image display (com.c.a.a_2): a(loader) sets the loader whose
// cache it uses; a(view, url, options) shows the cached bitmap, or the loading drawable and then,
// from a worker thread, the bitmap read from the cache directory or downloaded (or the failure
// drawable). Only the last url asked for a view is shown in it.
package com.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.c.a.a.b.b;
import com.c.a.a.c_2;
import com.c.a.a.d;
import com.netkit.http.request.HttpSupport;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

public class a_2 {
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
    private d loader;

    public a_2(Context context) {
    }

    public void a(d loader) {
        this.loader = loader;
    }

    public void a(final ImageView view, final String url, final c_2 options) {
        final b cache = loader.f();
        Bitmap cached = cache.a(url, options);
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
            Bitmap bitmap = cache.b(url, options);
            if (bitmap == null) {
                try {
                    byte[] data = HttpSupport.fetch("GET", url, null);
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null && keep) cache.a(url, options, bitmap);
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
