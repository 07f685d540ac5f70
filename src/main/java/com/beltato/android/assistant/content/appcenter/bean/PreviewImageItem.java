/*
 * Holds one preview image URL and an index for the detail preview strip; the index has a setter
 * only, and onPageChanged does nothing.
 */
package com.beltato.android.assistant.content.appcenter.bean;

import com.beltato.android.assistant.kitset.widget.slidingview.PageChangeListener;

public class PreviewImageItem implements PageChangeListener {
	private String imageUrl;
	private int index;
	
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public void onPageChanged(int newPage) {
	}

}
