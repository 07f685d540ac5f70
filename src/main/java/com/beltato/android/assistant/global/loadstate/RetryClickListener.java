/*
 * Click listener that LoadstateActivity attaches to its failed view, and each click calls
 * canScroll on that activity.
 */
package com.beltato.android.assistant.global.loadstate;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final LoadstateActivity activity;

    RetryClickListener(LoadstateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.canScroll();
    }
}
