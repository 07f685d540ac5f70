/*
 * Forwards taps on the send button to the conversation activity's send, which ignores blank input.
 */
package com.beltato.android.assistant.content.settings.activity;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final FeedbackConversationActivity conversationActivity;

    SendClickListener(FeedbackConversationActivity activity) {
        super();
        this.conversationActivity = activity;
    }

    public void onClick(View v) {
        conversationActivity.send(v);
    }
}
