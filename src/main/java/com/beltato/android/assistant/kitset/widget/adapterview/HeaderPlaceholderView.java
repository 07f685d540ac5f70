/*
 * Empty view that takes up only the height set in its layout params.
 */
package com.beltato.android.assistant.kitset.widget.adapterview;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

class HeaderPlaceholderView extends View {
	final HeaderGridView gridView;

	public HeaderPlaceholderView(final HeaderGridView gridView, Context context) {
		super(context);
		this.gridView = gridView;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
		AbsListView.LayoutParams p = (AbsListView.LayoutParams) getLayoutParams();
		// Ignores the measure specs: the width is 0 and the height comes from the params, or is 0
		// when there are none.
		setMeasuredDimension(0, p == null ? 0 : p.height);
	}
	
}
