/*
 * Moves the header's tab highlight to the page index carried in arg1 for every message, whatever
 * its what code; HotGamePageListener sends these messages after a page is selected.
 */
package com.beltato.android.assistant.content.main.activity;

import android.os.Handler;
import android.os.Message;

class HotGameHandler extends Handler {
    final AppHotGameActivity activity;

    HotGameHandler(AppHotGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.headView.selectTab(msg.arg1);
        super.handleMessage(msg);
    }
}
