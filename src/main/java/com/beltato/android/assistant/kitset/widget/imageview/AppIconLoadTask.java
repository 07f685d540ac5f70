/*
 * Loads an installed app's icon through PackageManager on a background thread, turns it into a
 * Bitmap, caches it under the package name and reports the outcome to an ImageLoadCallback.
 * AsyncTask runs doInBackground, and so fetchIcon, off the main thread. It then runs
 * onPostExecute, and so deliverIcon, on the main thread, so the callback may touch views.
 */
package com.beltato.android.assistant.kitset.widget.imageview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.beltato.android.assistant.global.ImageLoaderHelper;
import com.beltato.android.assistant.kitset.util.BitmapUtils;

public class AppIconLoadTask extends AsyncTask {
	private ImageLoadCallback callback;
	private String packageName;
	private Context context;

	public AppIconLoadTask(Context context, String packageName, ImageLoadCallback callback){
		this.packageName = packageName;
		this.context = context;
		this.callback = callback;
	}

	private Bitmap loadAppIcon() {
		Bitmap bitmap = null;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);

			Drawable icon = info.loadIcon(pm);

			bitmap = BitmapUtils.drawableToBitmap(icon);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * The urls argument is never read, so the result depends only on packageName. The loop makes
	 * up to three attempts and returns the first non-null bitmap. It returns null when all three
	 * fail.
	 */
	protected Bitmap fetchIcon(String... urls) {
		ImageLoaderHelper imageLoaderHelper = ImageLoaderHelper.getInstance(context);

		Bitmap icon = null;
		for (int i = 0; i < 3; ++i) {
			icon = loadAppIcon();

			if (icon != null) {
				// The bitmap is cached under the package name before it is returned.
				imageLoaderHelper.saveBitmap(packageName, icon);
				return icon;
			}
		}

		return icon;
	}

	protected void deliverIcon(Bitmap result) {
		// With no callback the result is dropped. A null result means the package was not found,
		// and it is reported as a failure.
		if (callback != null) {
			if (result != null) {
				callback.onImageLoaded(packageName, result);
			} else {
				callback.onImageFailed(packageName);
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs execute to have been given a String[]; an Object[] here throws
		// ClassCastException.
		return fetchIcon((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverIcon((Bitmap) result);
	}
}
