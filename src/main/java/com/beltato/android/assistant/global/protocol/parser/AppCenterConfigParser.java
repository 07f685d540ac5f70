package com.beltato.android.assistant.global.protocol.parser;

import com.beltato.android.assistant.content.appcenter.bean.AppDetailInfo;
import com.beltato.android.assistant.content.model.AppDetail;
import com.beltato.android.assistant.global.protocol.BeanMapper;
import com.beltato.android.assistant.global.protocol.ServerException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppCenterConfigParser {

    /**
     * Root-level app fields are copied onto the page itself. Missing "cfglist" or
     * "picturelist" arrays leave empty lists rather than null. An array element that is not an
     * object makes getJSONObject throw JSONException.
     */
    public static final AppDetailInfo parseAppCenterConfig(String jsonString) throws ServerException,
            JSONException {
        AppDetailInfo appPage = new AppDetailInfo();

        List all = new ArrayList();

        JSONObject root = new JSONObject(jsonString);
        boolean isOk = root.optBoolean("isok");
        if (!isOk) {
            int code = root.optInt("statecodeid");
            String desc = root.optString("description");
            throw new ServerException(code, desc);
        }
        BeanMapper.fillAppInfoBean(appPage, root);
        if (root.optJSONArray("cfglist") != null) {
            JSONArray cfgList = root.optJSONArray("cfglist");
            for (int i = 0, j = cfgList.length(); i < j; i++) {
                AppDetail config = new AppDetail();
                BeanMapper.fillAppDetailBean(config, cfgList.getJSONObject(i));
                all.add(config);
            }
        }

        // optLong gives 0 when "updatetime" is missing.
        appPage.setUpdateTime(root.optLong("updatetime"));

        JSONArray pictureList = root.optJSONArray("picturelist");
        ArrayList urls = new ArrayList();
        if (pictureList != null) {
            for (int i = 0; i < pictureList.length(); i++) {
                JSONObject pictureJs = pictureList.getJSONObject(i);
                urls.add(pictureJs.optString("pictureurl"));
            }
        }

        // Picture URLs go into pictureUrls and cfglist entries into extras; both lists are set even when
        // they are empty.
        appPage.setPictureUrls(urls);
        appPage.setExtras(all);
        return appPage;
    }
}
