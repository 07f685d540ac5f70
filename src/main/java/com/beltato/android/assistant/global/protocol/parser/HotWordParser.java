/*
 * Collects the "hotname" string of each "hotlist" element in server order. When "isok" is not
 * true, it throws a ServerException built from "statecodeid" and "description".
 */
package com.beltato.android.assistant.global.protocol.parser;

import com.beltato.android.assistant.global.protocol.ServerException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HotWordParser
{
    public static final List parseHotWords(String response) throws ServerException, JSONException{
        JSONObject jsonObj = new JSONObject(response);

        List result = new ArrayList();
        if (jsonObj.optBoolean("isok"))
        {
            JSONArray ja = jsonObj.optJSONArray("hotlist");
            // The length is read without a null check, so a successful response is expected to
            // carry "hotlist".
            int len = ja.length();
            for (int i = 0; i < len; i++)
            {
                // getJSONObject throws if an element is not an object, and optString gives an
                // empty string for a missing name.
                result.add(ja.getJSONObject(i).optString("hotname"));
            }
        }
        else
        {
            int errorCode = jsonObj.optInt("statecodeid");
            String errorMsg = jsonObj.optString("description");
            throw new ServerException(errorCode, errorMsg);
        }
        return result;
    }
}
