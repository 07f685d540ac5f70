/*
 * Binds category entries (AppTypeItem) to the rows of a drop-down list, using the same cell layout
 * as the grid adapters: an icon, the type name and up to three sample app names. A
 * CategoryListViewHolder kept in the tag avoids repeated view lookups, and setItems swaps the list
 * and triggers a redraw.
 */
package com.beltato.android.assistant.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.AppTypeItem;
import com.beltato.android.assistant.content.appcenter.bean.SimpleTextItem;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

import java.util.List;

/**
 * 软件分类下拉列表分类信息项适配器
 *
 */
public class CategoryListAdapter extends BaseAdapter {

    /**
     * Raw list that must hold AppTypeItem objects; it is replaced only through setItems.
     */
    private List items;

    private Context context;

    public CategoryListAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    @SuppressWarnings("rawtypes")
    public void setItems(List items) {
        // Null is stored as is, so callers must pass a list or the next getCount will throw.
        this.items = items;
        notifyDataSetChanged();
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

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryListViewHolder holder = null;
        // Views are looked up only for a freshly inflated row; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            holder = new CategoryListViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_app_center_category_gv_item, null);
            holder.icon = (LazyloadImageView) convertView.findViewById(R.id.activity_app_category_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.activity_app_category_name);
            holder.item1View = (TextView) convertView.findViewById(R.id.activity_app_category_item1);
            holder.item2View = (TextView) convertView.findViewById(R.id.activity_app_category_item2);
            holder.item3View = (TextView) convertView.findViewById(R.id.activity_app_category_item3);
            convertView.setTag(holder);
        } else {
            holder = (CategoryListViewHolder) convertView.getTag();
        }
        // Each element must be a non-null AppTypeItem with a non-null getApps() list, because
        // there are no null checks here.
        final AppTypeItem item = (AppTypeItem) items.get(position);
        holder.icon.setImageUrl(item.getIconUrl());
        holder.nameView.setText(item.getTypeName());
        List apps = item.getApps();
        // Shows at most three entries, each cast to SimpleTextItem; for example, an empty list
        // sets all three views to "".
        holder.item1View.setText(apps.size() > 0 ? ((SimpleTextItem) apps.get(0)).getText() : "");
        holder.item2View.setText(apps.size() > 1 ? ((SimpleTextItem) apps.get(1)).getText() : "");
        holder.item3View.setText(apps.size() > 2 ? ((SimpleTextItem) apps.get(2)).getText() : "");

        return convertView;
    }

}
