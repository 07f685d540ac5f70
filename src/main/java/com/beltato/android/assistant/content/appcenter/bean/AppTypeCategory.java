package com.beltato.android.assistant.content.appcenter.bean;

import java.util.List;

/**
 * A titled group of items. count is stored on its own and not derived from items.
 */
public class AppTypeCategory {
	private String title;
	private int count;
	private List items;

	public int getCount() {
		return count;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List getItems() {
		return items;
	}

}
