/*
 * Opens softAppList under parent type id 218 with index 0, a value no item tap produces because
 * item taps pass position + 1.
 */
package com.beltato.android.assistant.content.main.activity;

import android.view.View;

class CategorySecondMoreClickListener implements View.OnClickListener {
    final AppCategoryAcivity activity;

    CategorySecondMoreClickListener(AppCategoryAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCategory(activity.softAppList, Integer.valueOf("218").intValue(), 0);
    }
}
