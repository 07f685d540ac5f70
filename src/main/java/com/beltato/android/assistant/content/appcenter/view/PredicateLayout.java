/*
 * Flows child views left to right and wraps to a new row when the next child does not fit the
 * measured width. onMeasure computes each child's box and stores it in childBounds, keyed by the
 * view. onLayout only places children from that table, so a measure pass must come before layout.
 * A child without an entry is logged and left unplaced.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class PredicateLayout extends LinearLayout {

	/**
	 * These are scratch values that onMeasure resets at the start of every pass.
	 */
	int left, right;
	int rowTop, rowBottom;
	Hashtable childBounds = new Hashtable();

	public PredicateLayout(Context context) {
		super(context);
	}

	public PredicateLayout(Context context, int height, int width) {
		super(context);
	}

	public PredicateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		return new LinearLayout.LayoutParams(1, 1);
	}
	
	/**
	 * Recursively sums the widths of the earlier children in the row, each followed by an 8-pixel
	 * gap, starting from the left padding. For example, earlier widths 40 and 60 give padding + 40
	 * + 8 + 60 + 8.
	 */
	public int getChildLeft(int childNumInRow , int childNum){
		if(childNumInRow > 0){
			return getChildLeft(childNumInRow -1, childNum -1) + getChildAt(childNum -1).getMeasuredWidth()+8;
		}else{
			// first view,has no left view			
			return getPaddingLeft();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			LineMeasure bounds = (LineMeasure) childBounds.get(view);
			if (bounds != null) {
				view.layout(bounds.left, bounds.top, bounds.right,
						bounds.bottom);
			} else {
				Log.i("MyLayout", "error");
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		final int count = getChildCount();

		left = 0;
		right = 0;
		rowTop = 5;
		rowBottom = 0;

		int rowStart = 0;
		int lastRowTop = 0;
		int rowWidth = 0;
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			// Passing 0 for both specs means UNSPECIFIED, so each child reports its natural size.
			view.measure(0, 0);
			int childWidth = view.getMeasuredWidth() + 5;
			int childHeight = view.getMeasuredHeight() + 5;
			LineMeasure bounds = new LineMeasure(this);
			
			this.left = getChildLeft(i - rowStart, i);
			this.right = this.left + view.getMeasuredWidth();
			
			// Each child uses its width plus 5 in rowWidth, and it wraps once that total reaches
			// the available width.
			if (rowWidth + childWidth >= width) {
				// 当前行放不下，换到下一行
				rowWidth = childWidth;
				// A wrapped child starts at x 0 and becomes the first child of the new row for
				// getChildLeft.
				left = 0;
				right = this.left + view.getMeasuredWidth();
				// The next row's top is the previous row's top plus this child's height plus 10.
				// For example, a row top of 5 and a child 30 high give 45.
				rowTop = lastRowTop + childHeight + 5;
				rowStart = i;
			} else {
				rowWidth += childWidth;
			}
			
			rowBottom = rowTop + view.getMeasuredHeight();
			lastRowTop = rowTop;

			bounds.left = left;
			// The top is pushed down by 3 while the bottom is not.
			bounds.top = rowTop + 3;
			bounds.right = right;
			bounds.bottom = rowBottom;
			childBounds.put(view, bounds);
		}
		// The height is the bottom of the last child placed. With no children it is 0.
		setMeasuredDimension(width ,rowBottom);
	}

}
