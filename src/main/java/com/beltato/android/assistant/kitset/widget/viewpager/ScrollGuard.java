package com.beltato.android.assistant.kitset.widget.viewpager;

/**
 * Tells whether scrolling is currently allowed.
 */
public interface ScrollGuard {

	/**
	 * Returning false means scrolling is not allowed at the moment of the call.
	 */
	boolean canScroll();

}
