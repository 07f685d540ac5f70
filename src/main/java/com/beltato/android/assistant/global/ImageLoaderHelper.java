package com.beltato.android.assistant.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.c.a.a.b.b;
import com.beltato.android.assistant.R;

import java.io.IOException;

/**
 * Holds a single image loader and one shared set of display options that every method below reads
 * and changes.
 */
public class ImageLoaderHelper {
    private com.c.a.a.d imageLoader;

    private com.c.a.a.c_2 displayOptions;

    private com.c.a.a_2 bitmapPool;

    private b bitmapCache;

    private Context context;

    /**
     * The order matters: the loader must exist before it is handed to bitmapPool and before
     * bitmapCache is taken from it.
     */
    private ImageLoaderHelper(Context context) {
        this.context = context;
        this.imageLoader = createImageLoader(context);
        this.displayOptions = createDisplayOptions(context);
        this.bitmapPool = new com.c.a.a_2(context);
        this.bitmapPool.a(imageLoader);
        this.bitmapCache = imageLoader.f();
    }

    private static ImageLoaderHelper instance;

    /**
     * The context from the first call is kept for the life of the process; contexts passed on
     * later calls are ignored.
     */
    public static ImageLoaderHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new ImageLoaderHelper(ctx);
        }
        return instance;
    }

    private com.c.a.a.d createImageLoader(Context context) {
        // Also creates StoragePaths if needed, which makes sure the icon directory exists before
        // the loader is built on it.
        StoragePaths paths = StoragePaths.getInstance(context);

        com.c.a.a.d imageLoader = new com.c.a.a.d(context, paths.getIconDir());
        imageLoader.a(true);
        imageLoader.b(true);
        imageLoader.a(0.3f);

        return imageLoader;
    }

    private com.c.a.a.c_2 createDisplayOptions(Context context) {
        com.c.a.a.c_2 displayOptions = new com.c.a.a.c_2();
        displayOptions.a(true);
        displayOptions.b(context.getResources().getDrawable(R.drawable.common_icon_image_loading));
        displayOptions.a(context.getResources().getDrawable(R.drawable.common_icon_image_loading));

        return displayOptions;
    }

    /**
     * Tries the second lookup only when the first returns null, so a null result means both
     * missed.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = bitmapCache.a(url, displayOptions);
        if (bitmap == null) {
            bitmap = bitmapCache.b(url, displayOptions);
        }
        return bitmap;
    }

    /**
     * Pass -1 for either id to use the default loading drawable. The options object is shared, so
     * each call also changes the drawables seen by later calls and by getBitmap.
     */
    public void displayImage(ImageView target, String imageUrl, int emptyResId, int loadingResId) {
        if (loadingResId != -1) {
            displayOptions.b(context.getResources().getDrawable(loadingResId));
        } else {
            displayOptions.b(context.getResources().getDrawable(R.drawable.common_icon_image_loading));
        }

        if (emptyResId != -1) {
            displayOptions.a(context.getResources().getDrawable(emptyResId));
        } else {
            displayOptions.a(context.getResources().getDrawable(R.drawable.common_icon_image_loading));
        }

        bitmapPool.a(target, imageUrl, displayOptions);
    }

    /**
     * A null url or bitmap is skipped silently; an IOException is only printed, so callers are
     * never told the save failed.
     */
    public void saveBitmap(String url, Bitmap bitmap) {
        if (url == null || bitmap == null) {
            return;
        }
        try {
            bitmapCache.a(url, displayOptions, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses only the first lookup, so this can return null where getBitmap finds a bitmap.
     */
    public Bitmap getCachedBitmap(String url) {
        return bitmapCache.a(url, displayOptions);
    }

}
