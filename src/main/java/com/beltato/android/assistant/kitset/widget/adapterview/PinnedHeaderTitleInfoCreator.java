/*
 * Parcelable creator that rebuilds PinnedHeaderTitleInfo objects through their Parcel constructor
 * and makes typed arrays for them.
 */
package com.beltato.android.assistant.kitset.widget.adapterview;

import android.os.Parcel;
import android.os.Parcelable;

final class PinnedHeaderTitleInfoCreator implements Parcelable.Creator{

	public PinnedHeaderTitleInfo createPinnedHeaderTitleInfo(Parcel source) {
		return new PinnedHeaderTitleInfo(source);
	}

	public PinnedHeaderTitleInfo[] newPinnedHeaderTitleInfoArray(int size) {
		return new PinnedHeaderTitleInfo[size];
	}

	/**
	 * The raw Creator type makes these overrides return Object; they defer to the typed methods
	 * above.
	 */
	@Override
	public Object createFromParcel(Parcel source) {
		return createPinnedHeaderTitleInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newPinnedHeaderTitleInfoArray(size);
	}

}
