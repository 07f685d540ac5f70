/*
 * Callback that receives a page number when the page changes.
 */
package com.beltato.android.assistant.kitset.widget.slidingview;

public interface  PageChangeListener {
	public void onPageChanged (int pageNumber);
}
