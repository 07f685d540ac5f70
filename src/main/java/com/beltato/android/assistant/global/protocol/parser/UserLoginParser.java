/*
 * Parses a login response into a LoginResult, throwing ServerException when isok is false or
 * missing.
 */
package com.beltato.android.assistant.global.protocol.parser;

import com.beltato.android.assistant.global.protocol.LoginResult;
import com.beltato.android.assistant.global.protocol.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginParser {

    public static final LoginResult parseUserLogin(String jsonString) throws ServerException,
            JSONException {
        LoginResult result = new LoginResult();
        JSONObject root = new JSONObject(jsonString);
        boolean isOk = root.optBoolean("isok");
        if (!isOk) {// 返回错误信息
            int code = root.optInt("statecodeid");
            String desc = root.optString("description");
            throw new ServerException(code, desc);
        }
        result.loginResultCode = root.optInt("loginresultcode");
        // optInt turns a missing or non-numeric username or email into 0.
        result.username = root.optInt("username");
        result.email = root.optInt("email");
        return result;
    }

}
