/*
 * Opens singleGameList under parent type id 247 with index 0, a value no item tap produces because
 * item taps pass position + 1.
 */
package com.beltato.android.assistant.content.main.activity;

import android.view.View;

class CategoryThirdMoreClickListener implements View.OnClickListener {
    final AppCategoryAcivity activity;

    CategoryThirdMoreClickListener(AppCategoryAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCategory(activity.singleGameList,
                Integer.valueOf("247").intValue(), 0);
    }
}
