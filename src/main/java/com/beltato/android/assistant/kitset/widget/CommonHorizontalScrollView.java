/*
 * A horizontal scroller with a hidden scrollbar that lays out every item of a BaseAdapter at once
 * in an inflated LinearLayout rather than recycling views. setAdapter builds one child per item
 * and attaches a ScrollItemClickListener only if a listener was already set, so
 * setOnItemClickListener must come first. Both touch handlers ask the parent not to intercept down
 * and move events, keeping horizontal drags inside this view.
 */
package com.beltato.android.assistant.kitset.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.beltato.android.assistant.R;

public class CommonHorizontalScrollView extends HorizontalScrollView {

    private Context context;
    private BaseAdapter adapter;
    private LinearLayout container;

    OnItemClickListener onItemClickListener;

    public CommonHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public CommonHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setHorizontalScrollBarEnabled(false);
        // Inflates with this as root, so the layout's children join the scroll view and the
        // container lookup below finds the LinearLayout.
        LayoutInflater.from(this.context).inflate(R.layout.common_horizontal_scroll_view, this);
        container = (LinearLayout) findViewById(R.id.common_horizontal_scroll_container);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            // Keeps ancestors, such as a vertical scroller, from taking over a gesture that starts
            // here.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        }
        return super.onTouchEvent(ev);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // Each call appends children without removing earlier ones; getView gets no convertView or
        // parent, so every item builds a fresh view.
        for (int i = 0; i < this.adapter.getCount(); i++) {
            View childView = this.adapter.getView(i, null, null);
            Object item = this.adapter.getItem(i);
            // The listener is captured now; setting it after setAdapter leaves existing children
            // without click handling.
            if (null != onItemClickListener) {
                childView.setOnClickListener(new ScrollItemClickListener(this, childView, item, i));
            }

            container.addView(childView);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
