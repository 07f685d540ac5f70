/*
 * Rebuilds AppTypeItem objects for Android's Parcelable mechanism. The Object-typed interface
 * methods forward to typed helpers that call the Parcel constructor or allocate an AppTypeItem
 * array.
 */
package com.beltato.android.assistant.content.appcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AppTypeItemCreator implements Parcelable.Creator {
	public AppTypeItem readItem(Parcel in) {
		return new AppTypeItem(in);
	}
	public AppTypeItem[] newItemArray(int size) {
		return new AppTypeItem[size];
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
