/*
 * Opens softAppList under parent type id 218 when a grid item is tapped, passing the tapped
 * position plus one.
 */
package com.beltato.android.assistant.content.main.activity;

import android.view.View;
import android.widget.AdapterView;

class CategorySecondItemClickListener implements AdapterView.OnItemClickListener {
    final AppCategoryAcivity activity;

    CategorySecondItemClickListener(AppCategoryAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: tapping the first item (position 0) passes 1, while the matching More button
        // passes 0.
        activity.openCategory(activity.softAppList, Integer.valueOf("218")
                .intValue(), position + 1);
    }
}
