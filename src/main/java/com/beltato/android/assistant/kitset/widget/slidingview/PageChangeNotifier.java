/*
 * Reports the sliding view's page count and current page to its lightbar, doing nothing when none
 * is attached.
 */
package com.beltato.android.assistant.kitset.widget.slidingview;

class PageChangeNotifier implements Runnable{
	final CommonSlidingView slidingView;
	
	PageChangeNotifier(CommonSlidingView slidingView){
		this.slidingView = slidingView;
	}
	@Override
	public void run() {
		if(slidingView.lightbar != null){
			slidingView.lightbar.onPageChanged(slidingView.getPageCount(), slidingView.currentPage);
		}
	}
}
