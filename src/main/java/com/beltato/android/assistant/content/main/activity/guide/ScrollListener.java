/*
 * Callback that receives the page index whenever the guide view scrolls.
 */
package com.beltato.android.assistant.content.main.activity.guide;

public interface ScrollListener {
	void onPageChanged(int position);
}
