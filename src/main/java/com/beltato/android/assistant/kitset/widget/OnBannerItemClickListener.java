package com.beltato.android.assistant.kitset.widget;

/**
 * Receives the marquee's currentIndex from MarqueeClickListener when a page is clicked.
 */
public interface OnBannerItemClickListener {

	/**
	 * 轮播点击时的回调接口
	 * 
	 * @param index
	 */
	void onBannerItemClick(int index);
}
