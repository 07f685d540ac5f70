package com.beltato.android.assistant.content.main.activity.guide;

import com.beltato.android.assistant.kitset.widget.slidingview.PageChangeListener;

/**
 * A guide page. imageResId is the image resource to decode, and the offset records the last page
 * change.
 */
public class GuideItem implements PageChangeListener {
	private int imageResId;

	private int offset;

	private int position;
	
	public int getImageResId() {
		return imageResId;
	}
	
	@Override
	public void onPageChanged(int offset) {
		this.offset = offset;
	}

	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
}
