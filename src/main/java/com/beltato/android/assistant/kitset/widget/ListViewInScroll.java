/*
 * A ListView whose height is measured against an AT_MOST spec with a huge limit instead of the
 * parent's, so it grows to fit every row.
 */
package com.beltato.android.assistant.kitset.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewInScroll extends ListView {

    public ListViewInScroll(Context context) {
        super(context);
    }

    public ListViewInScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewInScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure all items so the list can sit inside a scroll container
        int exSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MeasureSpec keeps its mode in the top two bits, so shifting MAX_VALUE right by two keeps
        // the size inside the remaining bits.
        super.onMeasure(widthMeasureSpec, exSpec);
    }

}
