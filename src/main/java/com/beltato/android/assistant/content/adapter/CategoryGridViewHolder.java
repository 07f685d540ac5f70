/*
 * Caches a grid cell's icon, name and three sample-name views for CategoryGridAdapter, so recycled
 * cells are rebound without new lookups.
 */
package com.beltato.android.assistant.content.adapter;

import android.widget.TextView;

import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

/**
 * 应用分类项ViewHold
 *
 */
class CategoryGridViewHolder {
    final CategoryGridAdapter adapter;

    CategoryGridViewHolder(CategoryGridAdapter adapter) {
        this.adapter = adapter;
    }

    LazyloadImageView icon;

    TextView nameView;

    TextView item1View;

    TextView item2View;

    TextView item3View;

}
