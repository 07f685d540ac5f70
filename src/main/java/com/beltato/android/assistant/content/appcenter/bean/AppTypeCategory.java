package com.beltato.android.assistant.content.appcenter.bean;

import java.util.List;

/**
 * A titled group of app types, with the type id of their parent type.
 */
public class AppTypeCategory {
	private String title;
	private int parentTypeId;
	private List items;

	public int getParentTypeId() {
		return parentTypeId;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setParentTypeId(int parentTypeId) {
		this.parentTypeId = parentTypeId;
	}

	public List getItems() {
		return items;
	}

}
