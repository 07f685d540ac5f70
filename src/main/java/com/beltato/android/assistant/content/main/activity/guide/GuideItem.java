package com.beltato.android.assistant.content.main.activity.guide;

import com.beltato.android.assistant.kitset.widget.slidingview.PageChangeListener;

/**
 * A guide page. The index is the image resource to decode, and the offset records the last page
 * change.
 */
public class GuideItem implements PageChangeListener {
	private int index;

	private int offset;

	private int position;
	
	public int getIndex() {
		return index;
	}
	
	@Override
	public void onPageChanged(int offset) {
		this.offset = offset;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
}
