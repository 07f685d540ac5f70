package com.beltato.android.assistant.content.appcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltato.android.assistant.kitset.widget.slidingview.PageChangeListener;

/**
 * A sliding recommendation entry that can be passed as a Parcelable. Page changes are ignored.
 */
public class RecoSlidingItem implements Parcelable ,PageChangeListener{
	private int itemType;
	private int itemId;
	private String title;
	private String imageUrl;
	/**
	 * Subtitle is not parcelled, so it is null after unparcelling.
	 */
	private String subtitle;
	private int position;
	
	public RecoSlidingItem(){
	}
	
	/**
	 * Reads must follow the order writeToParcel writes: itemId, itemType, position, title,
	 * imageUrl.
	 */
	public RecoSlidingItem(Parcel parcel){
		setItemId(parcel.readInt());
		setItemType(parcel.readInt());
		setPosition(parcel.readInt());
		setTitle(parcel.readString());
		setImageUrl(parcel.readString());
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(itemId);
		dest.writeInt(itemType);
		dest.writeInt(position);
		dest.writeString(title);
		dest.writeString(imageUrl);
	}
	/**
	 * Android requires this exact field name to rebuild the item.
	 */
	public static final Parcelable.Creator CREATOR = new RecoSlidingItemCreator();

	@Override
	public void onPageChanged(int newPage) {
	}
}
