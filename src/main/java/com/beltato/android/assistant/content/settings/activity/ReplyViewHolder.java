/*
 * Holds the content and date text views of one reply row so that ReplyAdapter can rebind a
 * recycled row.
 */
package com.beltato.android.assistant.content.settings.activity;

import android.widget.TextView;

class ReplyViewHolder {
    final ReplyAdapter adapter;
    TextView contentView;
    TextView dateView;

    ReplyViewHolder(ReplyAdapter replyAdapter) {
        this.adapter = replyAdapter;
    }
}
