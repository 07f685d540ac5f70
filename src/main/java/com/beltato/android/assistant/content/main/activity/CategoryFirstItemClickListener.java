/*
 * Opens netGameList under parent type id 225 when a grid item is tapped, passing the tapped
 * position plus one.
 */
package com.beltato.android.assistant.content.main.activity;

import android.view.View;
import android.widget.AdapterView;

class CategoryFirstItemClickListener implements AdapterView.OnItemClickListener {
    final AppCategoryAcivity activity;

    CategoryFirstItemClickListener(AppCategoryAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: tapping the third item (position 2) passes 3, while the matching More button
        // passes 0.
        activity.openCategory(activity.netGameList, Integer.valueOf("225")
                .intValue(), position + 1);
    }
}
