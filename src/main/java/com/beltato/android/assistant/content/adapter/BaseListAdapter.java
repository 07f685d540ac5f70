/*
 * Abstract adapter base that keeps a context and a replaceable raw item list, answering count,
 * item and position-as-id from that list, while subclasses supply getView. The items field is
 * public and starts as an empty list, so getCount works before setItems is ever called.
 */
package com.beltato.android.assistant.content.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {

    protected Context context;

    public List items = new ArrayList();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /**
     * modify datas.
     */
    @SuppressWarnings("rawtypes")
	public void setItems(List items) {
        synchronized (this) {
            // Null becomes a new empty list, so getCount never dereferences null; the swap and the
            // change notification both happen under the adapter's own lock.
            this.items = (items == null) ? new ArrayList() : items;
            notifyDataSetChanged();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
