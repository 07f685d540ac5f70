/*
 * Decodes drawable resources into Bitmaps, optionally downsampled by an integer inSampleSize, and
 * renders Drawables onto new Bitmaps. decodeResourceToFit first reads only the image bounds
 * through getImageSize, then picks a sample size from the longer side before decoding.
 * getCachedResource keeps one decoded Bitmap per resource id in a static map.
 */
package com.beltato.android.assistant.kitset.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.beltato.android.assistant.kitset.logging.DebugLog;

import java.io.InputStream;
import java.util.HashMap;

public class BitmapUtils {

	private static String TAG = "BitmapUtils";

	private static final HashMap bitmapCache = new HashMap();

	public static Bitmap decodeResource(Context context, int id) {
		return decodeResourceSampled(context, id, 1);
	}

	/**
	 * inSampleSize 2 decodes at half width and half height, a quarter of the pixels;
	 * decodeResource passes 1 for full size.
	 */
	public static Bitmap decodeResourceSampled(Context context, int id,
			int sampleScale) {
		BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
		decodeOpts.inJustDecodeBounds = false;
		decodeOpts.inSampleSize = sampleScale;

		return BitmapFactory.decodeStream(context.getResources()
				.openRawResource(id), null, decodeOpts);
	}

	/**
	 * Scales by the longer side: a 1200x800 image with targetWidth 300 gives round(4.0) = 4; a
	 * ratio below 0.5 rounds to 0 and is raised to 1.
	 */
	public static Bitmap decodeResourceToFit(Context context, int id,
			int targetWidth, int targetHeight) {
		Bitmap result = null;
		int size[] = getImageSize(context.getResources().openRawResource(id));
		if (size != null) {
			int sampleSize;
			if (size[0] > size[1]) {
				sampleSize = Math.round((float) size[0] / targetWidth);
			} else {
				sampleSize = Math.round((float) size[1] / targetHeight);
			}
			result = decodeResourceSampled(context, id,
					sampleSize == 0 ? 1 : sampleSize);
		}
		return result;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable == null)
			return bitmap;

		// Sized to the drawable's intrinsic dimensions; ARGB_8888 keeps alpha unless the drawable
		// reports OPAQUE, in which case RGB_565 is used.
		bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Returns {width, height} by decoding only the header with inJustDecodeBounds, so no pixel
	 * memory is allocated; a null stream or a thrown error leaves {-1, -1}.
	 */
	public static int[] getImageSize(InputStream inputStream) {
		int size[] = { -1, -1 };
		if (inputStream != null) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(inputStream, null, options);
				size[0] = options.outWidth;
				size[1] = options.outHeight;
			} catch (Throwable e) {
				DebugLog.warn(TAG, "getImageWH Throwable.", e);
			}
		}
		return size;
	}

	/**
	 * Keyed by the id as a string; entries are never removed, so each cached Bitmap stays
	 * referenced for the life of the process.
	 */
	public static Bitmap getCachedResource(Context context, int resId) {
		String name = String.valueOf(resId);
		Bitmap bitmap = (Bitmap) bitmapCache.get(name);
		if (bitmap == null) {
			bitmap = decodeResource(context, resId);
			bitmapCache.put(name, bitmap);
		}
		return bitmap;
	}

	public static Bitmap drawResourceToBitmap(Context context, int width, int height, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

}
