/*
 * Feeds the feedback conversation's replies to the list, reading them live from the activity's
 * conversation on each call. Rows reuse a ReplyViewHolder kept in the view's tag. Each row is
 * aligned and colored by whether its reply is a developer reply.
 */
package com.beltato.android.assistant.content.settings.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.DisplayUtils;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;

class ReplyAdapter extends BaseAdapter {
    final FeedbackConversationActivity conversationActivity;

    ReplyAdapter(FeedbackConversationActivity activity) {
        this.conversationActivity = activity;
    }

    /**
     * Reports 0 until the conversation and its reply list exist. getItem and getView have no such
     * guard and rely on the list having been counted first.
     */
    public int getCount() {
        if (conversationActivity.conversation != null
                && conversationActivity.conversation.getReplyList() != null) {
            return conversationActivity.conversation.getReplyList().size();
        }
        return 0;
    }

    public Object getItem(int position) {
        return conversationActivity.conversation.getReplyList().get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder;
        // Inflates a new row only when none is recycled, and caches its two text views in the tag
        // so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ReplyViewHolder(this);
            convertView = LayoutInflater.from(conversationActivity.context).inflate(
                    R.layout.activity_fb_conversation_list_item, null);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.act_fb_conversation_list_item_content_tv);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.act_fb_conversation_list_item_date_tv);
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }
        Reply reply = (Reply) conversationActivity.conversation.getReplyList().get(position);
        holder.contentView.setText(reply.getContent());
        // Dates print as year-month-day with 24-hour time, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.dateView.setText(sdf.format(reply.getDatetime()));
        // Bubble padding is 10 dp on the sides and 5 dp top and bottom, converted to pixels for
        // this screen density.
        int paddingLeft = DisplayUtils
                .dpToPx(conversationActivity.context, 10.0F);
        int paddingRight = DisplayUtils.dpToPx(conversationActivity.context, 10.0F);
        int paddingTop = DisplayUtils.dpToPx(conversationActivity.context, 5.0F);
        int paddingBottom = DisplayUtils.dpToPx(conversationActivity.context, 5.0F);
        holder.contentView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Developer replies use the left-aligned params and the incoming bubble; every other reply
        // goes right with the outgoing bubble. Both branches set all three properties, so a
        // recycled row never keeps the other side's look.
        if (reply instanceof DevReply) {
            holder.contentView.setLayoutParams(conversationActivity.devContentParams);
            holder.dateView.setLayoutParams(conversationActivity.devDateParams);
            holder.contentView.setBackgroundResource(R.drawable.act_fb_conversation_from_bg);
        } else {
            holder.contentView.setLayoutParams(conversationActivity.userContentParams);
            holder.dateView.setLayoutParams(conversationActivity.userDateParams);
            holder.contentView.setBackgroundResource(R.drawable.act_fb_conversation_to_bg);
        }
        return convertView;
    }
}
