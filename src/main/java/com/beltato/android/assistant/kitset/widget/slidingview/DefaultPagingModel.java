/*
 * Holds the geometry of a paged grid (item width and height, rows and columns per page) with the
 * item list, and derives the page count from them. Rows, columns and the list are fixed by the
 * constructor; item size, spacing, anchor, current page and scroll offset are set afterwards.
 * getPageCount is the only computed value.
 */
package com.beltato.android.assistant.kitset.widget.slidingview;

import java.util.List;

/**
 * 分页数据模型：保存单项尺寸、行列数与数据列表
 */
public class DefaultPagingModel implements PagingModel {

	private int itemWidth;
	private int itemHeight;
	private int currentPage;
	private int pageAnchor;
	private int scrollOffset;
	private int pageSpacing;

	private int rowCount;
	private int columnCount;
	private boolean loaded = false;

	/**
	 * Stored as the caller's reference, not a copy, and returned as-is by getItems.
	 */
	private List items;

	/**
	 * rowCount × columnCount is the number of items per page.
	 */
	public DefaultPagingModel(int itemWidth, int itemHeight, int rowCount, int columnCount,
			List items) {
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		this.rowCount = rowCount;
		this.columnCount = columnCount;
		this.items = items;
	}

	@Override
	public int getRowCount() {
		return rowCount;
	}

	@Override
	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	@Override
	public List getItems() {
		return this.items;
	}

	@Override
	public void setPageSpacing(int spacing) {
		this.pageSpacing = spacing;
	}

	@Override
	public int getPageCount() {
		// A null or empty list still counts as one page, so callers never get zero.
		if (items == null || items.size() == 0)
			return 1;
		// Ceiling division of item count by items per page: 10 items at 2 rows × 4 columns gives
		// (10 - 1) / 8 + 1 = 2, and exactly 8 items gives 1. A non-empty list needs rows and
		// columns above zero because their product is the divisor.
		return (items.size() - 1) / (columnCount * rowCount) + 1;
	}

	@Override
	public void setPageAnchor(int anchor) {
		this.pageAnchor = anchor;
	}

	@Override
	public int getItemWidth() {
		return this.itemWidth;
	}

	@Override
	public void setCurrentPage(int page) {
		this.currentPage = page;
	}

	@Override
	public int getItemHeight() {
		return this.itemHeight;
	}

	@Override
	public void setScrollOffset(int offset) {
		this.scrollOffset = offset;
	}

}
