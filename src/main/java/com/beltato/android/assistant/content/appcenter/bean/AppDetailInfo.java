/*
 * Detail-page form of AppInfo that adds screenshot URLs, an extras list and an update time stored
 * apart from the inherited one.
 */
package com.beltato.android.assistant.content.appcenter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own update time in detailUpdateTime. Both accessors are overridden, so they never touch the
 * AppInfo field.
 */
public class AppDetailInfo extends AppInfo {
	/**
	 * Raw list; AppDetailInfoView casts each element to String and uses it as an image URL.
	 */
	private ArrayList pictureUrls;
	private long detailUpdateTime;
	/**
	 * Handed to ScriptAdapter as its rows.
	 */
	private List extras;
	
	@Override
	public long getUpdateTime() {
		return detailUpdateTime;
	}
	@Override
	public void setUpdateTime(long updateTime) {
		this.detailUpdateTime = updateTime;
	}

	public void setPictureUrls(ArrayList pictureUrls) {
		this.pictureUrls = pictureUrls;
	}

	public void setExtras(List extras) {
		this.extras = extras;
	}

	public ArrayList getPictureUrls() {
		return pictureUrls;
	}

	public List getExtras() {
		return extras;
	}
	

}
