/*
 * Rebuilds RecoSlidingItem objects for Android's Parcelable mechanism. createFromParcel and
 * newArray forward to typed helpers that call the Parcel constructor or allocate a typed array.
 */
package com.beltato.android.assistant.content.appcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class RecoSlidingItemCreator implements Parcelable.Creator {
	public RecoSlidingItem readItem(Parcel in) {
		return new RecoSlidingItem(in);
	}
	public RecoSlidingItem[] newItemArray(int size) {
		return new RecoSlidingItem[size];
	}
	@Override
	public Object createFromParcel(Parcel in) {
		return readItem(in);
	}
	@Override
	public Object[] newArray(int size) {
		return newItemArray(size);
	}
}
