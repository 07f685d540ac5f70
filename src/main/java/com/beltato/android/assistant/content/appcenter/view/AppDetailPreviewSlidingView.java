/*
 * Shows an app's preview screenshots as a horizontal strip with endless scrolling turned off. It
 * builds one lazily loaded image view per PreviewImageItem in the paging model. Each image's size
 * is derived from the screen width with a fixed aspect ratio. Down and move events ask the parent
 * not to intercept, so an enclosing scroller does not take the swipe.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.PreviewImageItem;
import com.beltato.android.assistant.kitset.util.DisplayUtils;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;
import com.beltato.android.assistant.kitset.widget.slidingview.CommonSlidingView;
import com.beltato.android.assistant.kitset.widget.slidingview.PagingModel;

public class AppDetailPreviewSlidingView extends CommonSlidingView {
	private Context context;
	public AppDetailPreviewSlidingView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AppDetailPreviewSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AppDetailPreviewSlidingView(Context context) {
		super(context);
		init(context);
	}

	@Override
	public View createItemView(PagingModel pagingModel, int position) {
		LazyloadImageView imageView = new LazyloadImageView(context);
		// The cast requires every paging-model item to be a PreviewImageItem; any other type
		// throws ClassCastException.
		PreviewImageItem item = (PreviewImageItem) pagingModel.getItems().get(position);
		// Dividing the screen width by 2.5 fits about two and a half images on screen; for
		// example, a 1080 px screen gives 432 px.
		int width = (int) (DisplayUtils.getScreenWidth(context) * 1f / 2.5f);
		imageView = new LazyloadImageView(context);
		// Height is width / 0.6, about 1.67 times the width; a 432 px width gives 720 px after the
		// int cast.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) (width / 0.6));
		imageView.setLayoutParams(layoutParams);
		// Converted from dp, giving 2 dp on the left and right and none above or below.
		int leftPadding = DisplayUtils.dpToPx(getContext(), 2f);
		int rightPadding = DisplayUtils.dpToPx(getContext(), 2f);
		int topPadding = DisplayUtils.dpToPx(getContext(), 0f);
		int bottomPadding = DisplayUtils.dpToPx(getContext(), 0f);
		// FIT_XY stretches each screenshot to fill the computed box, whatever the image's own
		// aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setDefaultImageResId(R.drawable.common_icon_image_large_loading);
		imageView.setLoadFailedImageResId(R.drawable.common_icon_image_large_loading);
		imageView.setEconomizeResId(R.drawable.common_icon_economize_large);
		imageView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
		// The URL comes straight from the item; the loading drawable is shown until it loads and
		// again if the load fails.
		imageView.setImageUrl(item.getImageUrl());
		return imageView;
	}
	
	/**
	 * Also stores the context that createItemView creates images with, so every constructor calls it.
	 */
	@Override
	protected void init(Context context) {
		this.context = context;
		this.setEndlessScrolling(false);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		  switch (ev.getAction()) {  
		  
		     // Sent before the event reaches super, so the parent stops intercepting from the
		     // start of the gesture. Android keeps this request for the rest of that gesture.
		     case MotionEvent.ACTION_DOWN:  
		     case MotionEvent.ACTION_MOVE:  
		  
		        getParent().requestDisallowInterceptTouchEvent(true);  
		        break;
		      
		     case MotionEvent.ACTION_UP:  
		     default:  
		        break;  
		     }  
		return super.dispatchTouchEvent(ev);
	}

}
