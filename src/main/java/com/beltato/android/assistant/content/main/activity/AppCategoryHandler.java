/*
 * Turns loading messages into screen changes on the category activity: a start message shows the
 * loading view, and a success message binds the adapters before the layouts are shown.
 */
package com.beltato.android.assistant.content.main.activity;

import android.os.Handler;
import android.os.Message;

import com.beltato.android.assistant.R;

class AppCategoryHandler extends Handler {
    final AppCategoryAcivity activity;

    AppCategoryHandler(AppCategoryAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Messages with any other what code are ignored.
        switch (msg.what) {
        case R.id.app_update_load_app_start:
            activity.showLoading();
            break;
        case R.id.app_update_load_app_success:
            activity.bindAdapters();
            activity.showLayouts();
            break;
        }
    }
}
