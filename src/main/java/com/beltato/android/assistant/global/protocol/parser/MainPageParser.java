/*
 * Handles the main page response: saveMainPage stores a response in the data directory only when
 * its isok is true, loadMainPage reads that stored text back, and parseMainPage turns the text
 * into an AppPageGroup. The app list becomes AppInfo items and the recommendation list becomes
 * RecommendItem headers. loadMainPage depends on an earlier saveMainPage having written the file.
 */
package com.beltato.android.assistant.global.protocol.parser;

import android.content.Context;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.content.appcenter.bean.AppPageGroup;
import com.beltato.android.assistant.content.appcenter.bean.RecommendItem;
import com.beltato.android.assistant.global.StoragePaths;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.kitset.util.FileUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPageParser {

    public static AppPageGroup loadMainPage(Context context) throws ServerException, JSONException {
        StoragePaths paths = StoragePaths.getInstance(context);
        // The file name must match the one saveMainPage writes.
        String content = FileUtils.readText(paths.getDataDir() + "main_page_info.txt");
        return parseMainPage(content);
    }

    public static AppPageGroup parseMainPage(String jsonString) throws ServerException,
            JSONException {
        AppPageGroup appPage = new AppPageGroup();
        // Both lists exist before parsing, so missing arrays leave them empty, not null.
        appPage.setItems(new ArrayList());
        appPage.setHeaders(new ArrayList());

        JSONObject root = new JSONObject(jsonString);
        boolean isOk = root.optBoolean("isok");
        if (!isOk) {
            int code = root.optInt("statecodeid");
            String desc = root.optString("description");
            throw new ServerException(code, desc);
        }
        // Paging fields are read only once isok has passed.
        appPage.setPageIndex(root.optInt("pageindex"));
        appPage.setPageSize(root.optInt("pagesize"));

        JSONArray appsJsonArray = root.optJSONArray("applist");
        if (appsJsonArray != null) {
            for (int i = 0, j = appsJsonArray.length(); i < j; i++) {
                JSONObject jsonObject = appsJsonArray.getJSONObject(i);
                AppInfo appInfo = new AppInfo();
                // Fields are mapped here directly instead of through BeanMapper.fillAppInfoBean;
                // the URLs are not trimmed, and the recommendation keys use the mixed-case names
                // "commendImageUrl" and "commendReason".
                appInfo.setAppId(jsonObject.optInt("appid"));
                appInfo.setAppName(jsonObject.optString("appname"));
                appInfo.setIconUrl(jsonObject.optString("apppicurl"));
                appInfo.setFileSize(jsonObject.optLong("appsize"));
                appInfo.setVersionCode(jsonObject.optInt("appvercode"));
                appInfo.setAppVersionName(jsonObject.optString("appvername"));
                appInfo.setRecommendImageUrl(jsonObject.optString("commendImageUrl"));
                appInfo.setRecommendReason(jsonObject.optString("commendReason"));
                appInfo.setDownloadCount(jsonObject.optInt("downloadnum"));
                // As in BeanMapper, the download URL goes through setVersionName.
                appInfo.setVersionName(jsonObject.optString("downloadurl"));
                appInfo.setPackageName(jsonObject.optString("package"));
                appInfo.setUpdateTime(jsonObject.optLong("updatetime"));
                appPage.getItems().add(appInfo);
            }
        }
        JSONArray commendappsJsonArray = root.optJSONArray("commendapplist");

        if (commendappsJsonArray != null) {
            for (int i = 0, j = commendappsJsonArray.length(); i < j; i++) {
                JSONObject jsonObject = commendappsJsonArray.getJSONObject(i);
                RecommendItem recommendItem = new RecommendItem();
                recommendItem.setContentId(jsonObject.optInt("commendcontentid"));
                // commendid is used as the sort index.
                recommendItem.setSortIndex(jsonObject.optInt("commendid"));
                recommendItem.setTypeId(jsonObject.optInt("commendtypeid"));
                recommendItem.setImageUrl(jsonObject.optString("commendpicurl"));
                recommendItem.setTypeName(jsonObject.optString("commendtypename"));
                recommendItem.setLinkUrl(jsonObject.optString("commendurl"));
                appPage.getHeaders().add(recommendItem);
            }
        }

        return appPage;
    }

    public static void saveMainPage(Context context, String jsonString) throws JSONException {

        // Text that is not valid JSON throws here, before anything is written.
        JSONObject root = new JSONObject(jsonString);
        boolean isOk = root.optBoolean("isok");
        if (!isOk) {
            // Error responses are never written to the file.
            return;
        }
        StoragePaths paths = StoragePaths.getInstance(context);
        FileUtils.writeText(paths.getDataDir() + "main_page_info.txt", jsonString, false);
    }

}
