/*
 * Stores values passed in through setters with no checks, so any of the strings may be null. The
 * image URL, link URL, type id and content id can be read back.
 */
package com.beltato.android.assistant.content.appcenter.bean;

import com.beltato.android.assistant.kitset.widget.slidingview.PageChangeListener;

/**
 * Data for a recommendation card. typeName and sortIndex can be set but have no getters.
 * onPageChanged exists only to satisfy PageChangeListener.
 */
public class RecommendItem implements PageChangeListener{
	private String typeName;
	private String imageUrl;
	private String linkUrl;
	private int sortIndex;
	private int typeId;
	/**
	 * Independent of typeId; each setter changes only its own field, and every int field is 0
	 * until it is set.
	 */
	private int contentId;
	public int getTypeId() {
		return typeId;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public int getContentId() {
		return contentId;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setContentId(int contentId) {
		this.contentId = contentId;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	@Override
	public void onPageChanged(int newPage) {
	}

}
