/*
 * Public field holder pairing a start page, end page and page size with a page-change listener.
 */
package com.beltato.android.assistant.kitset.widget.slidingview;

/**
 * 
 * 翻页
 * 
 * 
 */
public class PageRange {
	// 开始page
	public int startPage;
	public int endPage;
	public int pageSize;
	// 翻页监听事件
	public PageChangeListener listener;
}
