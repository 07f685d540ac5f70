/*
 * Receives the results of syncing the feedback conversation. Only a sent user reply refreshes the
 * list; incoming developer replies trigger nothing here.
 */
package com.beltato.android.assistant.content.settings.activity;

import java.util.List;

class ConversationSyncListener implements
        com.umeng.fb.model.Conversation.SyncListener {

    final FeedbackConversationActivity conversationActivity;

    ConversationSyncListener(FeedbackConversationActivity activity) {
        conversationActivity = activity;
    }

    public void onReceiveDevReply(List list) {

    }

    public void onSendUserReply(List list) {
        conversationActivity.adapter.notifyDataSetChanged();
        // 滑到最后一行显示
        int last = conversationActivity.conversation.getReplyList().size();
        if (last > 0) {
            conversationActivity.listView.setSelection(last - 1);
        }
    }
}
