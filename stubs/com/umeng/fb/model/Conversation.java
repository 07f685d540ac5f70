// Stand-in for the outside feedback SDK's conversation (com.umeng.fb.model.Conversation): the user's
// replies are kept in SharedPreferences; sync adds no developer reply and reports, on the main
// thread, the user replies added since the last sync.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Conversation {
    public interface SyncListener {
        void onReceiveDevReply(List replies);

        void onSendUserReply(List replies);
    }

    private final SharedPreferences prefs;
    private final List<Reply> replies = new ArrayList<Reply>();
    private final List<Reply> unsent = new ArrayList<Reply>();

    public Conversation(Context context) {
        prefs = context.getSharedPreferences("feedback_conversation", Context.MODE_PRIVATE);
        try {
            JSONArray saved = new JSONArray(prefs.getString("replies", "[]"));
            for (int i = 0; i + 1 < saved.length(); i += 2) {
                replies.add(new Reply(saved.getString(i + 1), new Date(saved.getLong(i))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        Reply reply = new Reply(content, new Date());
        replies.add(reply);
        unsent.add(reply);
        JSONArray saved = new JSONArray();
        for (Reply r : replies) saved.put(r.getDatetime().getTime()).put(r.getContent());
        prefs.edit().putString("replies", saved.toString()).apply();
    }

    public void sync(final SyncListener listener) {
        final List<Reply> sent = new ArrayList<Reply>(unsent);
        unsent.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onReceiveDevReply(new ArrayList<Reply>());
            listener.onSendUserReply(sent);
        });
    }
}
