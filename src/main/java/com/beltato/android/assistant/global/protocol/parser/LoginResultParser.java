/*
 * Parses a login response, throwing ServerException when isok is false or missing.
 */
package com.beltato.android.assistant.global.protocol.parser;

import com.beltato.android.assistant.global.protocol.LoginResult;
import com.beltato.android.assistant.global.protocol.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultParser {

    public static final LoginResult parseLoginResult(String jsonString) throws ServerException,
            JSONException {
        LoginResult loginResult = new LoginResult();
        JSONObject root = new JSONObject(jsonString);
        boolean isOk = root.optBoolean("isok");
        if (!isOk) {//返回错误信息
            int code = root.optInt("statecodeid");
            String desc = root.optString("description");
            throw new ServerException(code, desc);
        }
        // Only loginresultcode is read, so username and email stay 0; a missing code also gives 0.
        loginResult.loginResultCode = root.optInt("loginresultcode");
        return loginResult;
    }

}
