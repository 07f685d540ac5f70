/*
 * Holds one page of a paged result: an index and a size, which have setters only, plus raw lists
 * of items and headers.
 */
package com.beltato.android.assistant.content.appcenter.bean;

import java.util.List;

public class AppPageGroup {
	private int pageIndex;
	private int pageSize;
	private List items;
	private List headers;
	public List getItems() {
		return items;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void setItems(List items) {
		this.items = items;
	}
	public List getHeaders() {
		return headers;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setHeaders(List headers) {
		this.headers = headers;
	}

}
