/*
 * Opens singleGameList under parent type id 247 when a grid item is tapped, passing the tapped
 * position plus one.
 */
package com.beltato.android.assistant.content.main.activity;

import android.view.View;
import android.widget.AdapterView;

class CategoryThirdItemClickListener implements AdapterView.OnItemClickListener {
    final AppCategoryAcivity activity;

    CategoryThirdItemClickListener(final AppCategoryAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: tapping the second item (position 1) passes 2, while the matching More button
        // passes 0.
        activity.openCategory(activity.singleGameList,
                Integer.valueOf("247").intValue(), position + 1);
    }
}
