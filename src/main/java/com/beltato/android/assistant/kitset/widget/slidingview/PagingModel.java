/*
 * Contract for a paged grid's data. Implementations expose row and column counts, item size, the
 * item list and the page count, and accept spacing, anchor, current page and scroll offset through
 * setters.
 */
package com.beltato.android.assistant.kitset.widget.slidingview;

import java.util.List;

public interface PagingModel {

	public int getRowCount();

	public void setItemHeight(int height);

	public int getColumnCount();

	public void setItemWidth(int width);

	public List getItems();

	public void setPageSpacing(int spacing);

	public int getPageCount();

	public void setPageAnchor(int anchor);

	public int getItemWidth();

	public void setCurrentPage(int page);

	public int getItemHeight();

	public void setScrollOffset(int offset);
	

}
