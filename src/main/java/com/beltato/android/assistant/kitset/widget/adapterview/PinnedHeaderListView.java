/*
 * Adds an overlay pass to dispatchDraw. Once the rows are drawn, it asks the adapter (unwrapped
 * from any header wrapper) for the section view of the first visible row. It lays that view out at
 * full width, draws it at the top, and shifts it up when the next row is a section header.
 */
package com.beltato.android.assistant.kitset.widget.adapterview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表: 适配器实现 SectionedItemProvider 时, 把第一个可见行所在分组的标题固定画在顶部,
 * 下一个分组的标题到达时把它顶上去。
 */
public class PinnedHeaderListView extends ListView {

	/** 固定在顶部的分组标题 */
	private View header;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// Subtracting the list's header views gives an adapter position; this is negative while a
		// header view is at the top, and nothing is pinned then.
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (!(adapter instanceof SectionedItemProvider) || first < 0 || getChildCount() == 0) {
			return;
		}
		SectionedItemProvider provider = (SectionedItemProvider) adapter;
		if (first >= provider.getCount()) {
			return;
		}
		// 分组标题本身正好在顶部时不用再画
		if (provider.isSectionHeader(first) && getChildAt(0).getTop() >= 0) {
			return;
		}
		// The previous header view is passed back for reuse, and the field keeps it between draws.
		header = provider.getSectionView(provider.getSectionForPosition(first), header, this);
		header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		header.layout(0, 0, getWidth(), header.getMeasuredHeight());
		// 下一个分组标题把固定标题顶上去
		int offset = 0;
		if (getChildCount() > 1 && first + 1 < provider.getCount() && provider.isSectionHeader(first + 1)) {
			// Example: a 40px header with the next row's top at 25 gives offset -15; with the top
			// at 60 the offset is 0, so the header never moves down.
			offset = Math.min(0, getChildAt(1).getTop() - header.getMeasuredHeight());
		}
		canvas.save();
		canvas.translate(0, offset);
		header.draw(canvas);
		canvas.restore();
	}
}
