/*
 * Parcelable holder of a title and a count, written to and read from the parcel in the same order:
 * the title string, then the count.
 */
package com.beltato.android.assistant.kitset.widget.adapterview;

import android.os.Parcel;
import android.os.Parcelable;

public class PinnedHeaderTitleInfo implements Parcelable {

	private String title;
	private int count;

	public PinnedHeaderTitleInfo() {
	}

	public PinnedHeaderTitleInfo(Parcel in) {
		// Must read in the order that writeToParcel writes.
		setTitle(in.readString());
		setCount(in.readInt());
	}

	public String getTitle() {
		return title;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleAndCount(String title, int count) {
		this.title = title;
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	@Override
	public int describeContents() {
		// Holds no file descriptors, so no content flags are set.
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		// Compares only the count: infos with different titles but the same count are equal.
		return o != null && o instanceof PinnedHeaderTitleInfo && ((PinnedHeaderTitleInfo) o).getCount() == getCount();
	}
	
	@Override
	public int hashCode() {
		// From the count alone, as equals compares: equal instances give the same hash code.
		return count;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeInt(count);
	}
	
	public static final Parcelable.Creator CREATOR = new PinnedHeaderTitleInfoCreator();
	
}
