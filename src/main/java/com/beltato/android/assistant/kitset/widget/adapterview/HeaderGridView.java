/*
 * Grid view that can show header and footer views. When the headers or footers list has entries at
 * the time setAdapter is called, the adapter is wrapped in a HeaderGridWrapperAdapter that
 * receives the grid and both lists. The forced-height helpers fix a view's height through its
 * AbsListView layout params, and the requested column count is kept in columnCount.
 */
package com.beltato.android.assistant.kitset.widget.adapterview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class HeaderGridView extends GridView {
    private ArrayList headers, footers;
    HeaderPlaceholderView headerPlaceholder;
    int columnCount;

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLists(context);
    }

    public HeaderGridView(Context context) {
        super(context);
        initLists(context);
    }

    private void initLists(Context context) {
        headers = new ArrayList();
        footers = new ArrayList();

        headerPlaceholder = new HeaderPlaceholderView(this, context);
    }

    /**
     * Creates params with width 0, the given height and view type 0 when the view has none.
     * Existing params must be AbsListView.LayoutParams, or the cast fails.
     */
    final View forceViewHeight(View view, int h) {
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new AbsListView.LayoutParams(0, h, 0);
        }
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
        return view;
    }

    final View forceFooterHeight(View view, int h) {
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new AbsListView.LayoutParams(0, h, 0);
        }
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter tmp = adapter;
        // Checked only at call time: entries added later take effect on the next setAdapter.
        if (headers.size() > 0 || footers.size() > 0)
            tmp = new HeaderGridWrapperAdapter(this, adapter, headers, footers);
        super.setAdapter(tmp);
    }

    public void setNumColumns(int numColumns) {
        // Stored as given, including negative constants such as GridView.AUTO_FIT.
        columnCount = numColumns;
        super.setNumColumns(numColumns);
    }

}
