package com.beltato.android.assistant.content.appcenter.bean;

import com.beltato.android.assistant.kitset.widget.slidingview.PageChangeListener;

/**
 * Data for a recommendation card. Title and sortIndex can be set but have no getters.
 * onPageChanged exists only to satisfy PageChangeListener.
 */
public class RecommendItem implements PageChangeListener{
	private String title;
	private String subtitle;
	private String imageUrl;
	private int sortIndex;
	private int count;
	private int rank;
	public int getCount() {
		return count;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getRank() {
		return rank;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void onPageChanged(int newPage) {
	}

}
