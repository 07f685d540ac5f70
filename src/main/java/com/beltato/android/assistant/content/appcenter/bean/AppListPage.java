package com.beltato.android.assistant.content.appcenter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own update time in updateTime2. Both accessors are overridden, so they never touch the
 * AppInfo field.
 */
public class AppListPage extends AppInfo {
	private ArrayList items;
	private long updateTime2;
	private List extras;
	
	@Override
	public long getUpdateTime() {
		return updateTime2;
	}
	@Override
	public void setUpdateTime(long updateTime) {
		this.updateTime2 = updateTime;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setExtras(List extras) {
		this.extras = extras;
	}

	public ArrayList getItems() {
		return items;
	}

	public List getExtras() {
		return extras;
	}
	

}
