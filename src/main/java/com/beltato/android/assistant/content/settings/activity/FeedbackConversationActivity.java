/*
 * Chat-style feedback thread. onCreate wires up the list, its ReplyAdapter and the send button,
 * builds four layout-param sets, then loads the default conversation and syncs it. The adapter and
 * the sync listener read the package-private conversation, adapter, listView, context and param
 * fields directly. Sending trims the input, appends it as a user reply and syncs again, after
 * which ConversationSyncListener refreshes and scrolls the list.
 */
package com.beltato.android.assistant.content.settings.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.basecontent.BaseActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

/**
 * 反馈回复内容
 */
public class FeedbackConversationActivity extends BaseActivity {
    private FeedbackAgent feedbackAgent;
    Conversation conversation;
    public EditText replyEditText;
    public ListView listView;
    Context context;
    RelativeLayout.LayoutParams devDateParams;
    RelativeLayout.LayoutParams userDateParams;
    RelativeLayout.LayoutParams devContentParams;
    RelativeLayout.LayoutParams userContentParams;
    ReplyAdapter adapter;

    private void initFeedback() {
        feedbackAgent = new FeedbackAgent(this);
        conversation = feedbackAgent.getDefaultConversation();
        syncConversation();
    }

    private void syncConversation() {
        ConversationSyncListener listener = new ConversationSyncListener(this);
        conversation.sync(listener);
    }

    /**
     * Developer rows sit on the left and user rows on the right, each with its date at the top and
     * its content below the item's date view. Margins are raw pixels, and these same four objects
     * are set on every row the adapter binds.
     */
    private void initLayoutParams() {
        devDateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        devDateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        devDateParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        devDateParams.setMargins(10, 5, 5, 5);

        userDateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        userDateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        userDateParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        userDateParams.setMargins(5, 5, 10, 5);

        devContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        devContentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        devContentParams.addRule(RelativeLayout.BELOW, R.id.act_fb_conversation_list_item_date_tv);
        devContentParams.setMargins(5, 5, 5, 5);

        userContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        userContentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        userContentParams.addRule(RelativeLayout.BELOW, R.id.act_fb_conversation_list_item_date_tv);

        userContentParams.setMargins(5, 5, 5, 5);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fb_conversation);
        this.setTitle(R.string.settings_feedback);
        context = this;
        listView = (ListView) findViewById(R.id.act_fb_conversation_list);
        replyEditText = (EditText) findViewById(R.id.act_fb_conversation_reply_edv);
        findViewById(R.id.act_fb_conversation_send_btn).setOnClickListener(
                new SendClickListener(this));
        // The adapter is set before the conversation exists; its getCount reports 0 while
        // conversation is null.
        adapter = new ReplyAdapter(this);
        listView.setAdapter(adapter);
        // The params must exist before the conversation is synced, because rows drawn afterwards
        // read them.
        initLayoutParams();
        initFeedback();
    }

    public void send(View v) {
        String content = replyEditText.getText().toString().trim();
        // Blank or whitespace-only input is ignored and leaves the field untouched.
        if (!TextUtils.isEmpty(content)) {
            replyEditText.getEditableText().clear();
            conversation.addUserReply(content);
            // Each sync creates a fresh listener tied to this activity.
            syncConversation();
        }
    }

}
