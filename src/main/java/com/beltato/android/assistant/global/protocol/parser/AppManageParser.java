package com.beltato.android.assistant.global.protocol.parser;

import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;
import com.beltato.android.assistant.content.appmanage.bean.AppSerialInfo;
import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.global.protocol.BeanMapper;
import com.beltato.android.assistant.global.protocol.ServerException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>功能描述 :</b> 应用管理相关的json解析与构建
 */
public final class AppManageParser
{
    /**
     * Returns one AppSerialInfo per element of "applist", in server order; none when it is absent.
     * A false "isok" throws a ServerException built from "statecodeid" and "description".
     */
    public static final List parseUpdatableApps(String response) throws ServerException, JSONException {
        JSONObject jsonObj = new JSONObject(response);
        List result = new ArrayList();
        
        AppSerialInfo serialInfo;
        JSONObject jo;
        if (jsonObj.optBoolean("isok"))
        {
            JSONArray ja = jsonObj.optJSONArray("applist");
            for(int i=0; ja != null && i<ja.length(); i++){
                jo = ja.getJSONObject(i);
                serialInfo = new AppSerialInfo();
                BeanMapper.fillAppInfoBean(serialInfo, jo);
                // These are set after fillAppInfoBean, so these two values are the ones kept even if
                // it fills the same fields. A missing "updatedatetime" gives 0.
                serialInfo.setUpdateInfo(jo.optString("updateinfo"));
                serialInfo.setUpdateTime(jo.optLong("updatedatetime"));
                result.add(serialInfo);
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
    
    /**
     * Serialises every cached installed app, e.g.
     * {"AppList":[{"Package":"a.b","VersionCode":3,"VersionName":"1.2"}]}. An empty cache gives
     * {"AppList":[]}.
     */
    public static final String buildInstalledAppsJson() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        JSONObject jo;
        JSONArray ja = new JSONArray();
        
        AppInstalledInfo appInfo;
        // Every cache value must be an AppInstalledInfo or the cast throws ClassCastException.
        // Array order follows the cache's iteration order.
        for(Iterator it=AppContext.cache.values().iterator(); it.hasNext();){
            appInfo = (AppInstalledInfo)it.next();
            jo = new JSONObject();
            jo.put("Package", appInfo.getPackageName());
            jo.put("VersionCode", appInfo.getVersionCode());
            jo.put("VersionName", appInfo.getVersionName());
            
            // add to array
            ja.put(jo);
        }
        
        jsonObj.put("AppList", ja);
        return jsonObj.toString();
    }
}
