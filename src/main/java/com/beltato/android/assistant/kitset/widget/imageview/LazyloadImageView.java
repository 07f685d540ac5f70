/*
 * An ImageView that shows either an installed app's icon, chosen by package name, or a remote
 * image, chosen by URL. When both are set, the package name wins. Each setter for these calls
 * refreshImage. It first shows a cached bitmap. Failing that, it either starts a load or shows a
 * placeholder, depending on the Wi-Fi-only setting and whether a linked list is scrolling. Icon
 * results come back through the ImageLoadCallback methods.
 */
package com.beltato.android.assistant.kitset.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.settings.AppSettings;
import com.beltato.android.assistant.global.ImageLoaderHelper;
import com.beltato.android.assistant.kitset.util.BitmapUtils;
import com.beltato.android.assistant.kitset.util.DeviceUtil;
import com.beltato.android.assistant.kitset.widget.adapterview.ScrollStateListener;

public class LazyloadImageView extends ImageView implements ImageLoadCallback {
	private ScrollStateListener scrollStateView;

	private ImageLoaderHelper imageCache;
	private AppSettings settings;

	/**
	 * A value of -1 means no resource. initResources replaces all three right after construction,
	 * so -1 only returns if a setter passes it.
	 */
	private int defaultImageResId = -1;
	private int economizeResId = -1;
	private int loadFailedImageResId = -1;

	private String packageName;
	private String imageUrl;

	public LazyloadImageView(Context context) {
		super(context);
		initResources(context);
	}

	public LazyloadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}

	public LazyloadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); 
		initResources(context);
	}

	private void initResources(Context context) {
		settings = AppSettings.getInstance(context);
		imageCache = ImageLoaderHelper.getInstance(context);

		defaultImageResId = R.drawable.common_icon_image_loading;
		loadFailedImageResId = R.drawable.common_icon_image_loading;
		economizeResId = R.drawable.common_icon_economize;
	}

	/**
	 * Needs packageName or imageUrl to be set, and throws IllegalArgumentException otherwise.
	 * Package icons load in an AppIconLoadTask that reports back to this view. URL images are
	 * handed to ImageLoaderHelper along with the placeholders.
	 */
	private void startLoad() {
		if (packageName != null) {
			AppIconLoadTask loadIconTask = new AppIconLoadTask(getContext(),
					packageName, this);

			// the task casts its parameters to String[], so pass a typed array
			loadIconTask.execute(new String[0]);
		} else if (imageUrl != null) {
			ImageLoaderHelper imageLoaderHelper = ImageLoaderHelper
					.getInstance(getContext());
			imageLoaderHelper.displayImage(this, imageUrl, defaultImageResId,
					loadFailedImageResId);
		} else {
			throw new IllegalArgumentException(
					"you must set imageurl or package");
		}
	}

	private void refreshImage() {
		Bitmap bitmap = null;
		ImageLoaderHelper imageLoaderHelper = ImageLoaderHelper
				.getInstance(getContext());
		if (packageName != null) {
			bitmap = imageLoaderHelper.getCachedBitmap(packageName);
		} else if (imageUrl != null) {
			bitmap = imageLoaderHelper.getCachedBitmap(imageUrl);
		}

		if (bitmap != null) {
			setImageBitmap(bitmap);
		} else {
			// This branch is reached only after setDefaultImageResId(-1). It loads at once and
			// skips the Wi-Fi and scroll checks.
			if (defaultImageResId == -1) {
				startLoad();
			} else {
				// The Wi-Fi-only rule applies only to URL images. For example, with a URL set, the
				// setting on and only mobile data, no load starts: the view shows a bitmap from
				// imageCache or the economize placeholder.
				if (imageUrl != null && settings.isShowImageOnlyWithWifi()
						&& !DeviceUtil.isWifiConnected(getContext())) {

					Bitmap cached = imageCache.getBitmap(imageUrl);
					if (cached != null) {
						setImageBitmap(cached);
					} else {
						setImageBitmap(BitmapUtils.getCachedResource(
								getContext(), economizeResId));
					}
				} else {
					if (scrollStateView == null) {
						startLoad();
					} else {
						// While the list is scrolling, the placeholder stays and no load
						// starts; the image comes only when a setter is called again.
						if (scrollStateView.isScrolling()) {
							setImageBitmap(BitmapUtils.getCachedResource(getContext(),defaultImageResId));
						} else {
							startLoad();
						}
					}
				}
			}
		}
	}

	public void setScrollStateView(ScrollStateListener scrollStateView) {
		this.scrollStateView = scrollStateView;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
		// The resource setters do not refresh, so they must be called before this setter or
		// setImageUrl to affect the current image.
		refreshImage();
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		refreshImage();
	}

	public void setLoadFailedImageResId(int loadFailedImageResId) {
		this.loadFailedImageResId = loadFailedImageResId;
	}

	public void setEconomizeResId(int economizeResId) {
		this.economizeResId = economizeResId;
	}

	public void setDefaultImageResId(int defaultImageResId) {
		this.defaultImageResId = defaultImageResId;
	}

	@Override
	public void onImageLoaded(String packageName, Bitmap bitmap) {
		// Ignores results for a package this view no longer shows, so a late result cannot
		// overwrite a newer one. The incoming name is never null, because tasks are only created
		// for a non-null package name.
		if (packageName.equals(this.packageName)) {
			if (bitmap != null) {
				setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onImageFailed(String packageName) {
		if (packageName.equals(this.packageName)) {
			// Without a failure resource, the image shown before stays.
			if (loadFailedImageResId != -1) {
				setImageResource(loadFailedImageResId);
			}
		}
	}

	public String getPackageName() {
		return packageName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getEconomizeResId() {
		return economizeResId;
	}

	public ScrollStateListener getScrollStateView() {
		return scrollStateView;
	}
}
