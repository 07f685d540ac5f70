/*
 * Wraps the bitmap library's display and cache objects in one shared instance for loading, caching
 * and showing images. The cache keeps bitmaps in memory and on disk under the icon directory from
 * StoragePaths. A single displayOptions object is passed to every display and cache call, and
 * displayImage changes its placeholder drawables before each display.
 */
package com.beltato.android.assistant.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.netkit.bitmap.BitmapCache;
import com.netkit.bitmap.BitmapCacheConfig;
import com.netkit.bitmap.BitmapDisplay;
import com.netkit.bitmap.BitmapDisplayOptions;
import com.beltato.android.assistant.R;

import java.io.IOException;

public class ImageLoaderHelper {
    /**
     * Built once in the constructor with both memory and disk caching turned on.
     */
    private BitmapCacheConfig cacheConfig;

    private BitmapDisplayOptions displayOptions;

    private BitmapDisplay bitmapDisplay;

    private BitmapCache bitmapCache;

    /**
     * Used to look up the placeholder drawables.
     */
    private Context context;

    /**
     * The order matters: the cache config must exist before it is handed to bitmapDisplay and before
     * bitmapCache is taken from it.
     */
    private ImageLoaderHelper(Context context) {
        this.context = context;
        this.cacheConfig = createCacheConfig(context);
        this.displayOptions = createDisplayOptions(context);
        this.bitmapDisplay = new BitmapDisplay(context);
        this.bitmapDisplay.setCacheConfig(cacheConfig);
        this.bitmapCache = cacheConfig.getBitmapCache();
    }

    private static ImageLoaderHelper instance;

    /**
     * The Context is used only on the first call; later calls return the existing instance
     * whatever ctx they pass.
     */
    public static ImageLoaderHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new ImageLoaderHelper(ctx);
        }
        return instance;
    }

    private BitmapCacheConfig createCacheConfig(Context context) {
        StoragePaths paths = StoragePaths.getInstance(context);

        BitmapCacheConfig cacheConfig = new BitmapCacheConfig(context, paths.getIconDir());
        cacheConfig.setMemoryCacheEnabled(true);
        cacheConfig.setDiskCacheEnabled(true);
        // 0.3f is passed as the memory cache share.
        cacheConfig.setMemoryCacheShare(0.3f);

        return cacheConfig;
    }

    private BitmapDisplayOptions createDisplayOptions(Context context) {
        BitmapDisplayOptions displayOptions = new BitmapDisplayOptions();
        displayOptions.setCacheEnabled(true);
        // By default the same drawable serves as both the loading and the failure placeholder.
        displayOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.common_icon_image_loading));
        displayOptions.setFailedDrawable(context.getResources().getDrawable(R.drawable.common_icon_image_loading));

        return displayOptions;
    }

    public Bitmap getBitmap(String url) {
        Bitmap bitmap = bitmapCache.getFromMemory(url, displayOptions);
        // A memory miss falls back to the disk cache; null means neither cache had the URL.
        if (bitmap == null) {
            bitmap = bitmapCache.getFromDisk(url, displayOptions);
        }
        return bitmap;
    }

    public void displayImage(ImageView target, String imageUrl, int emptyResId, int loadingResId) {
        // -1 selects the default loading drawable; any other value is taken as a drawable resource
        // id.
        if (loadingResId != -1) {
            displayOptions.setLoadingDrawable(context.getResources().getDrawable(loadingResId));
        } else {
            displayOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.common_icon_image_loading));
        }

        if (emptyResId != -1) {
            displayOptions.setFailedDrawable(context.getResources().getDrawable(emptyResId));
        } else {
            displayOptions.setFailedDrawable(context.getResources().getDrawable(R.drawable.common_icon_image_loading));
        }

        // Because the options object is shared, the drawables set above stay in place for later
        // calls.
        bitmapDisplay.display(target, imageUrl, displayOptions);
    }

    public void saveBitmap(String url, Bitmap bitmap) {
        // Null arguments are ignored rather than stored.
        if (url == null || bitmap == null) {
            return;
        }
        try {
            bitmapCache.put(url, displayOptions, bitmap);
        } catch (IOException e) {
            // A failed cache write is only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }

    public Bitmap getCachedBitmap(String url) {
        // Checks memory only, unlike getBitmap, so a bitmap held only on disk gives null.
        return bitmapCache.getFromMemory(url, displayOptions);
    }

}
