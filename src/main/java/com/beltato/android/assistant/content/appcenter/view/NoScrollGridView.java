/*
 * Defines a GridView that measures itself tall enough to show every row, so it can sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 以最大高度测量，使所有行完全展开
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the size is shifted down to fit in
		// the remaining bits. AT_MOST then lets the grid take its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
