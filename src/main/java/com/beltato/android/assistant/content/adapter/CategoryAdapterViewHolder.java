/*
 * Caches a category cell's icon, name and three sample-name views for CategoryAdapter, so a
 * recycled cell is rebound without new view lookups.
 */
package com.beltato.android.assistant.content.adapter;

import android.widget.TextView;

import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

/**
 * 软件分类项ViewHold
 *
 */
class CategoryAdapterViewHolder {
    final CategoryAdapter adapter;

    CategoryAdapterViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    LazyloadImageView icon;

    TextView nameView;

    TextView item1View;

    TextView item2View;

    TextView item3View;

}
