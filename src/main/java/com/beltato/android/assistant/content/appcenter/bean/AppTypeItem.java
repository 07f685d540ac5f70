/*
 * Describes one app type by id, name, icon, sort order and app count, and passes those five fields
 * through an Android Parcel. The apps list is not written, so an item rebuilt from a Parcel has
 * null apps.
 */
package com.beltato.android.assistant.content.appcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AppTypeItem implements Parcelable {
	private int typeId;
	private String typeName;
	private int sortOrder;
	private String iconUrl;
	private int appCount;
	
	private List apps;

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setApps(List apps) {
		this.apps = apps;
	}

	public String getTypeName() {
		return typeName;
	}

	/**
	 * No-argument constructor for filling an item through setters, as AppHotGameHeadView does for
	 * its leading "all" entry.
	 */
	public AppTypeItem(){}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setAppCount(int appCount) {
		this.appCount = appCount;
	}

	public List getApps() {
		return apps;
	}
	
	/**
	 * Reads must follow the exact order writeToParcel writes: typeId, typeName, iconUrl,
	 * sortOrder, appCount.
	 */
	public AppTypeItem(Parcel parcel){
		setTypeId(parcel.readInt());
		setTypeName(parcel.readString());
		setIconUrl(parcel.readString());
		setSortOrder(parcel.readInt());
		setAppCount(parcel.readInt());
	}
	
	/**
	 * Android looks up this static CREATOR by name; AppTypeItemCreator builds each item through
	 * the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new AppTypeItemCreator();
	@Override
	public int describeContents() {
		// Returns 0 because no written field is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(typeId);
		dest.writeString(typeName);
		dest.writeString(iconUrl);
		dest.writeInt(sortOrder);
		dest.writeInt(appCount);
	}

}
