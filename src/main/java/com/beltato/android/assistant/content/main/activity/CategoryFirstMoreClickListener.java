/*
 * Opens netGameList under parent type id 225 with index 0, a value no item tap produces because
 * item taps pass position + 1.
 */
package com.beltato.android.assistant.content.main.activity;

import android.view.View;

class CategoryFirstMoreClickListener implements View.OnClickListener {
    final AppCategoryAcivity activity;

    CategoryFirstMoreClickListener(AppCategoryAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCategory(activity.netGameList, Integer.valueOf("225")
                .intValue(), 0);
    }
}
