/*
 * Turns a comment-list JSON response into a CommentPage: paging counts first, then the isok check,
 * then one CommentItem per commentlist element, filled by BeanMapper.
 */
package com.beltato.android.assistant.global.protocol.parser;

import com.beltato.android.assistant.content.appcenter.bean.CommentItem;
import com.beltato.android.assistant.global.protocol.BeanMapper;
import com.beltato.android.assistant.global.protocol.CommentPage;
import com.beltato.android.assistant.global.protocol.ServerException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentPageParser {
    public static final CommentPage parseCommentPage(String jsonString) throws ServerException,
            JSONException {
        CommentPage commentPage = new CommentPage();
        List comments = new ArrayList();
        JSONObject root = new JSONObject(jsonString);
        // Attaching the list up front means the page carries an empty list, not null, when
        // commentlist is absent.
        commentPage.comments = comments;
        commentPage.total = root.optInt("total");
        commentPage.pageIndex = root.optInt("pageindex");
        commentPage.pageSize = root.optInt("pagesize");

        boolean isOk = root.optBoolean("isok");
        // A missing isok reads as false and throws ServerException with statecodeid and
        // description.
        if (!isOk) {
            int code = root.optInt("statecodeid");
            String desc = root.optString("description");
            throw new ServerException(code, desc);
        }
        JSONArray commentList = root.optJSONArray("commentlist");
        if (commentList != null) {
            for (int i = 0, j = commentList.length(); i < j; i++) {
                CommentItem summary = new CommentItem();
                // A non-object element makes getJSONObject throw JSONException.
                BeanMapper.fillCommentBean(summary, commentList.getJSONObject(i));
                comments.add(summary);
            }
        }
        return commentPage;
    }
}
