/*
 * Maps each "keylist" element of a search-suggestion response to a SuggestItem, in server order. A
 * response whose "isok" is not true throws a ServerException built from "statecodeid" and
 * "description".
 */
package com.beltato.android.assistant.global.protocol.parser;

import com.beltato.android.assistant.content.search.ui.SuggestItem;
import com.beltato.android.assistant.global.protocol.ServerException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>功能描述 :</b> 搜索关键字json解析类
 */
public final class SearchKeywordParser
{
    public static final List parseSearchKeywords(String response) throws ServerException,
            JSONException
    {
        JSONObject jsonObj = new JSONObject(response);

        List result = new ArrayList();
        SuggestItem item;
        JSONObject jo;
        if (jsonObj.optBoolean("isok"))
        {
            JSONArray ja = jsonObj.optJSONArray("keylist");
            // No null check here, so a successful response must contain "keylist".
            int len = ja.length();
            for (int i = 0; i < len; i++)
            {
                jo = ja.getJSONObject(i);
                item = new SuggestItem();
                // "keyname" goes to text, "pinyin" goes to pinyinInitials and "jpinyin" goes to
                // pinyin, and each missing key becomes an empty string.
                item.text = jo.optString("keyname");
                item.pinyinInitials = jo.optString("pinyin");
                item.pinyin = jo.optString("jpinyin");
                result.add(item);
            }
        }
        else
        {
            // The error code defaults to 0 when "statecodeid" is missing.
            int errorCode = jsonObj.optInt("statecodeid");
            String errorMsg = jsonObj.optString("description");
            throw new ServerException(errorCode, errorMsg);
        }
        return result;
    }
}
