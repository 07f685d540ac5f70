/*
 * Parcelable.Creator for AppInstalledInfo. The two Object-returning interface methods delegate to
 * typed helpers, which call the Parcel constructor or allocate a typed array.
 */
package com.beltato.android.assistant.content.appmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AppInstalledInfoCreator implements Parcelable.Creator{

	public AppInstalledInfo createInfo(Parcel source) {
		return new AppInstalledInfo(source);
	}

	public AppInstalledInfo[] createArray(int size){
		return new AppInstalledInfo[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		// Returns an array of the requested length with every slot null.
		return createArray(size);
	}
	
}
