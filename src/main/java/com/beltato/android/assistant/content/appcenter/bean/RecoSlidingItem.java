/*
 * Carries a sliding recommendation entry's item id, type, content id, image URL, type name and
 * link URL. Every field has a setter only, so within this class the values are read back only by
 * writeToParcel. onPageChanged is empty.
 */
package com.beltato.android.assistant.content.appcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltato.android.assistant.kitset.widget.slidingview.PageChangeListener;

public class RecoSlidingItem implements Parcelable ,PageChangeListener{
	private int itemType;
	private int itemId;
	private String imageUrl;
	private String typeName;
	/**
	 * linkUrl is not parcelled, so it is null after unparcelling.
	 */
	private String linkUrl;
	private int contentId;
	
	/**
	 * No-argument constructor for building an item field by field with the setters, including
	 * linkUrl.
	 */
	public RecoSlidingItem(){
	}
	
	/**
	 * Reads must follow the order writeToParcel writes: itemId, itemType, contentId, imageUrl,
	 * typeName.
	 */
	public RecoSlidingItem(Parcel parcel){
		setItemId(parcel.readInt());
		setItemType(parcel.readInt());
		setContentId(parcel.readInt());
		setImageUrl(parcel.readString());
		setTypeName(parcel.readString());
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	@Override
	public int describeContents() {
		// Returns 0 because none of the written fields is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(itemId);
		dest.writeInt(itemType);
		dest.writeInt(contentId);
		dest.writeString(imageUrl);
		dest.writeString(typeName);
	}
	/**
	 * Android finds this static CREATOR by name; RecoSlidingItemCreator builds each item through
	 * the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new RecoSlidingItemCreator();

	@Override
	public void onPageChanged(int newPage) {
	}
}
