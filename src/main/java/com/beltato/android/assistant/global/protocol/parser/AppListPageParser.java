/*
 * Turns an app-list JSON response into an AppListPage. Paging counts are read first, then isok is
 * checked, then each applist entry becomes an AppInfo filled by BeanMapper plus a few extra
 * fields, with its channellist entries turned into DownloadTask objects.
 */
package com.beltato.android.assistant.global.protocol.parser;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.content.model.DownloadTask;
import com.beltato.android.assistant.global.protocol.AppListPage;
import com.beltato.android.assistant.global.protocol.BeanMapper;
import com.beltato.android.assistant.global.protocol.ServerException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppListPageParser {

    public static final AppListPage parseAppPage(String jsonString) throws ServerException,
            JSONException {
        AppListPage appPage = new AppListPage();

        List all = new ArrayList();

        JSONObject root = new JSONObject(jsonString);
        // The list is attached before the loop, so apps added below appear in the returned page.
        appPage.apps = all;
        appPage.total = root.optInt("total");
        appPage.pageIndex = root.optInt("pageindex");
        appPage.pageSize = root.optInt("pagesize");

        // optBoolean gives false when isok is missing, so such a response is treated as an error.
        boolean isOk = root.optBoolean("isok");
        if (!isOk) {
            int code = root.optInt("statecodeid");
            String desc = root.optString("description");
            throw new ServerException(code, desc);
        }
        JSONArray appsJsonArray = root.optJSONArray("applist");
        if (appsJsonArray == null) {
            // A response without applist yields null rather than an empty page, so callers must
            // check for null.
            return null;
        }

        for (int i = 0, j = appsJsonArray.length(); i < j; i++) {
            AppInfo appInfo = new AppInfo();

            // getJSONObject throws JSONException when an element is not an object, which ends the
            // whole parse.
            JSONObject jsonObject = appsJsonArray.getJSONObject(i);
            BeanMapper.fillAppInfoBean(appInfo, jsonObject);
            appInfo.setUpdateTime(jsonObject.optLong("updatetime"));
            appInfo.setWeekDownloadCount(jsonObject.optInt("weekdownloadnum"));

            JSONArray channels = jsonObject.optJSONArray("channellist");
            List channelArray = new ArrayList();
            if (channels != null) {
                for (int k = 0, m = channels.length(); k < m; k++) {
                    JSONObject channelJs = channels.getJSONObject(k);
                    // Channel entries are stored as DownloadTask objects in the app's channels
                    // list.
                    DownloadTask channel = new DownloadTask();

                    // The channel fields map as: appid to status, appname to filePath, appvercode
                    // to progress, appvername to title and packagename to url.
                    channel.setStatus(channelJs.optInt("appid"));
                    channel.setFilePath(channelJs.optString("appname"));
                    channel.setProgress(channelJs.optInt("appvercode"));
                    channel.setTitle(channelJs.optString("appvername"));
                    channel.setUrl(channelJs.optString("packagename"));
                    channelArray.add(channel);
                }
            }
            appInfo.setChannels(channelArray);

            all.add(appInfo);
        }
        return appPage;
    }
}
