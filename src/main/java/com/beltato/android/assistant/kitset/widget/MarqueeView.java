/*
 * A banner carousel: a FrameLayout holding an inflated ViewPager and a row of indicator dots. The
 * constructor reads dot drawables and margin from styled attributes and inflates the layout;
 * setData then stores the URLs and local paths, builds one dot and one ImageView per entry, starts
 * asynchronous loads, and only afterwards gives the pager a MarqueePagerAdapter. As pages change,
 * onPageSelected reduces the position to an index, moves the selected dot and forwards the index
 * to an outside listener, and item clicks report that same index.
 */
package com.beltato.android.assistant.kitset.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrezo.mobile.imageloader.ImageLoadListener;
import com.zalrezo.mobile.imageloader.ImageLoader;
import com.zalrezo.mobile.imageloader.Logger;
import com.beltato.android.assistant.R;

import java.util.List;

public class MarqueeView extends FrameLayout implements ViewPager.OnPageChangeListener {
	protected List imageUrls;
	
	protected List localPaths;
	
	protected int selectedDotRes;
	
	protected int unselectedDotRes;
	
	protected ImageView[] dots;
	
	protected ImageView[] images;
	
	ViewGroup dotContainer;
	
	ImageLoadListener loadCallback = new ImageLoadListener() {

		@Override
		public void onImageLoaded(String url, View container, Bitmap bitmap, byte[] data) {
			if (bitmap == null) {
				return;
			}
			// Before layout the height is 0, so the bitmap is used unscaled.
			if(getHeight() != 0){
				bitmap = scaleBitmap(getHeight(), bitmap);
			}
			// Matches by URL string and stops at the first hit, so with a repeated URL only the
			// earliest page receives this bitmap.
			for(int i=0;i<imageUrls.size();i++){
				
				if(imageUrls.get(i).equals(url)){
					images[i].setImageBitmap(bitmap);
					// Clears the loading drawable set in setupPages once a real image is shown.
					images[i].setBackgroundResource(0);
					break;
				}
			}
		}
	};

	private String filePath;
	
	protected int dotMargin;
	
	protected ViewPager.OnPageChangeListener onPageChangeListener;
	protected ViewPager viewPager;
	protected OnBannerItemClickListener onBannerItemClickListener;

	protected Marker onLoadCompleteListener;

	protected int count;

	protected MarqueePagerAdapter adapter;
	
	protected int currentIndex = 0;
	
	protected View.OnClickListener itemClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.imageView:
					if (onBannerItemClickListener != null) {
						onBannerItemClickListener.onBannerItemClick(currentIndex);
					}
					break;
			default:
				break;
			}
			
		}
	};

	View.OnClickListener clickListener = new MarqueeClickListener(this);
	
	public MarqueeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Runs during construction, so the pager, dot container and page listener exist before any
		// setData call.
		readAttributes(attrs);
		
	}
	
	/**
	 * Uniform scale so the result's height equals defaultHeight. For example, a 200px tall bitmap
	 * with height 100 uses 0.5 on both axes. A height of 0 or a null bitmap returns the input.
	 */
	private static Bitmap scaleBitmap(float defaultHeight, Bitmap bitmap) {
		if (defaultHeight == 0 || bitmap == null) {
			return bitmap;
		}
		float scale = 1f;
		scale = defaultHeight / bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
	protected void setupPages() {
		// Needs count, imageUrls and localPaths set first, as setData does. localPaths must be at
		// least as long as imageUrls.
		if ((imageUrls == null) || imageUrls.size() == 0) {
			return;
		}
		// Sized by count while images uses imageUrls.size(); setData makes the two equal.
		dots = new ImageView[count];

		for (int i = 0; i < dots.length; i++) {
			ImageView v = new ImageView(getContext());
			v.setLayoutParams(new LayoutParams(10, 10));
			dots[i] = v;
			// Dot 0 starts selected to match the setCurrentItem(0) call at the end.
			if (i == 0) {
				dots[i].setBackgroundResource(selectedDotRes);
			} else {
				dots[i].setBackgroundResource(unselectedDotRes);
			}
			// These wrap-content params with 5px side margins are the ones addView applies.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			dotContainer.addView(v, layoutParams);
		}

		images = new ImageView[imageUrls.size()];

		// the last image gets a callback that also reports load completion
		MarqueeBitmapLoader loader = new MarqueeBitmapLoader(this);
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView imageView = new ImageView(this.getContext());
			Bitmap placeholder = BitmapFactory.decodeResource(null, 0);
			placeholder = scaleBitmap(getHeight(), placeholder);
			imageView.setImageBitmap(placeholder);
			imageView.setOnClickListener(itemClickListener);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// loadCallback clears this background when its image arrives.
			imageView.setBackgroundResource(R.drawable.common_icon_image_large_loading);
			images[i] = imageView;
			ImageLoader imageLoader = new ImageLoader(this.getContext());
			// targetHeight is static and shared by every ImageLoader, set here to the banner's
			// current height.
			ImageLoader.targetHeight = getHeight();
			
			imageLoader.displayImage((String) imageUrls.get(i), (String) localPaths.get(i), 
					imageView,(i==(images.length-1))?loader:loadCallback);
		}
		viewPager.setCurrentItem(0);
	}
	
	protected void readAttributes(AttributeSet attrs) {
		TypedArray arr = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CYJHAttr, 0, 0);
		try {
			// Indexes 0, 1 and 2 read positions in the CYJHAttr styleable; absent values fall back
			// to the blue and white spot drawables and a zero margin.
			selectedDotRes = arr.getResourceId(0, R.drawable.common_light_bar_spot_blue);
			unselectedDotRes = arr.getResourceId(1, R.drawable.common_light_bar_spot_white);
			dotMargin = arr.getDimensionPixelSize(2, 0);
		} finally {
			// Recycled in finally so the TypedArray is returned even if a read throws.
			arr.recycle();
		}

		addView(LayoutInflater.from(getContext()).inflate(R.layout.cyjh_common_flip_view, null));
		
		dotContainer = (ViewGroup) findViewById(R.id.viewGroup);
		// The cast requires the dot container's parent in the inflated layout to be a
		// RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dotContainer.getLayoutParams();
		// dotMargin lifts the dot row off the bottom edge.
		params.setMargins(0, 0, 0, dotMargin);
		dotContainer.setLayoutParams(params);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		viewPager.setOnPageChangeListener(this);
	}
	
	public void setData(List urls, List paths) {
		// A null list leaves all current state unchanged.
		if (urls == null || paths == null) {
			return;
		}
		count = urls.size();
		imageUrls = urls;
		localPaths = paths;
		// 获取banner中的图url
		setupPages();
		// Created after setupPages so dots and images already exist when the pager gets the
		// adapter.
		adapter = new MarqueePagerAdapter(this);
		adapter.setCount(urls.size());
		viewPager.setAdapter(adapter);

	}
	
	public String getFilePath() {
		return filePath;
	}

	public OnBannerItemClickListener getOnBannerItemClickListener() {
		return onBannerItemClickListener;
	}

	public Marker getOnCyjhBannerViewLoadCompleteListener() {
		return onLoadCompleteListener;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Folds the pager position into the image range: with count 3, position 7 becomes index 1.
		currentIndex = position % count;
		if(onPageChangeListener != null) {
			onPageChangeListener.onPageSelected(currentIndex);
		}
		Logger.log("Position"+position+" "+images[currentIndex]);
		setImageBackground(currentIndex);
	}
	
	public void setCurrentItem(int position) {
		// Passes the position straight to the pager, without the modulo used in onPageSelected.
		viewPager.setCurrentItem(position);
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	protected void setImageBackground(int selectedIndex) {
		// One dot gets the selected drawable when selectedIndex is within range; all others get
		// the unselected one.
		for (int i = 0; i < dots.length; i++) {
			if (i == selectedIndex) {
				dots[i].setBackgroundResource(selectedDotRes);
			} else {
				dots[i].setBackgroundResource(unselectedDotRes);
			}
		}
	}
	
	public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
		this.onBannerItemClickListener = onBannerItemClickListener;
	}

	public void setOnCyjhBannerViewLoadCompleteListener(Marker onCyjhBannerViewLoadCompleteListener) {
		this.onLoadCompleteListener = onCyjhBannerViewLoadCompleteListener;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
		this.onPageChangeListener = onPageChangeListener;
	}
}
