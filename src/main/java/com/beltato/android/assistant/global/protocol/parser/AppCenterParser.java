/*
 * Turns an app-center JSON response into an AppCenterPage. After the "isok" check, it builds a
 * three-level category tree of categories, their type items and each item's hot-name texts. It
 * then reads the recommended items and the ranked apps, and fills both of those through
 * BeanMapper. An absent array is skipped and leaves its list empty, while a false "isok" throws
 * ServerException with the server's code and description instead.
 */
package com.beltato.android.assistant.global.protocol.parser;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.content.appcenter.bean.AppTypeCategory;
import com.beltato.android.assistant.content.appcenter.bean.AppTypeItem;
import com.beltato.android.assistant.content.appcenter.bean.RecoSlidingItem;
import com.beltato.android.assistant.content.appcenter.bean.SimpleTextItem;
import com.beltato.android.assistant.global.protocol.BeanMapper;
import com.beltato.android.assistant.global.protocol.ServerException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>功能描述 :</b> 应用中心页面数据json解析类<br>
 */
public final class AppCenterParser
{
    public static final AppCenterPage parseAppCenterPage(String response) throws ServerException,
            JSONException
    {
        // The lists are created before parsing, so callers get empty lists rather than null when
        // an array is absent or the parse stops early.
        AppCenterPage page = new AppCenterPage();
        page.rankList = new ArrayList(); // 排行榜
        page.recommendList = new ArrayList(); // 编辑推荐
        page.appTypeList = new ArrayList(); // apptype列表

        // Text that is not a JSON object throws JSONException here, before the status is checked.
        JSONObject jsonObj = new JSONObject(response);

        // optBoolean treats a missing or non-boolean "isok" as false, which takes the error
        // branch.
        if (jsonObj.optBoolean("isok"))
        {
            // Missing numbers become 0 through optInt.
            page.pageIndex = jsonObj.optInt("pageindex");
            page.total = jsonObj.optInt("total");
            JSONArray appTypeList = jsonObj.optJSONArray("parentapptypelist");
            if(appTypeList!=null){
                JSONObject appType;
                int len = appTypeList.length();
                AppTypeCategory category;
                for(int i=0; i<len; i++){
                    // Unlike the opt calls, getJSONObject throws JSONException when an element is
                    // not an object, and that aborts the whole parse.
                    appType = appTypeList.getJSONObject(i);
                    category = new AppTypeCategory();
                    category.setTitle(appType.optString("parentapptypename"));
                    category.setParentTypeId(appType.optInt("parentapptypecodeid"));
                    
                    // A category without "apptypelist" is still added, with an empty item list.
                    JSONArray typeArr = appType.optJSONArray("apptypelist");
                    List typeList = new ArrayList();
                    if(typeArr!=null){
                        JSONObject type;
                        AppTypeItem ati;
                        int len2 = typeArr.length();
                        for(int j=0; j<len2; j++){
                            type = typeArr.getJSONObject(j);
                            ati = new AppTypeItem();
                            ati.setAppCount(type.optInt("appnum"));
                            ati.setIconUrl(type.optString("apptypepicurl"));
                            ati.setTypeId(type.optInt("apptypecodeid"));
                            ati.setTypeName(type.optString("apptypename"));
                            
                            // Hot entries keep only their "hotname", and a missing name becomes an
                            // empty string through optString.
                            JSONArray textArr = type.optJSONArray("hotlist");
                            List hotList = new ArrayList();
                            if(textArr!=null){
                                JSONObject text;
                                SimpleTextItem sti;
                                int len3 = textArr.length();
                                for(int k=0; k<len3; k++){
                                    text = textArr.getJSONObject(k);
                                    sti = new SimpleTextItem();
                                    sti.setText(text.optString("hotname"));
                                    hotList.add(sti);
                                }
                            }
                            // The hot texts are stored as the type item's apps list.
                            ati.setApps(hotList);
                            typeList.add(ati);
                        }
                    }
                    category.setItems(typeList);
                    page.appTypeList.add(category);
                }
            }

            // jo and ja are reused for both the recommend array and the rank array below.
            JSONObject jo;
            RecoSlidingItem item;
            JSONArray ja = jsonObj.optJSONArray("commendapplist");
            if (ja != null)
            {
                int len = ja.length();
                for (int i = 0; i < len; i++)
                {
                    jo = ja.getJSONObject(i);
                    item = new RecoSlidingItem();
                    // BeanMapper copies the element's fields into the recommend item.
                    BeanMapper.fillRecoItem(item, jo);
                    page.recommendList.add(item);
                }
            }

            AppInfo app;
            // The rank array is read after the categories and recommendations and fills rankList
            // in server order.
            ja = jsonObj.optJSONArray("ranklist");
            if (ja != null)
            {
                int len = ja.length();
                for (int i = 0; i < len; i++)
                {
                    jo = ja.getJSONObject(i);
                    app = new AppInfo();
                    BeanMapper.fillAppInfoBean(app, jo);
                    page.rankList.add(app);
                }
            }
        }
        else
        {
            // A missing code gives 0 and a missing description gives an empty string.
            int errorCode = jsonObj.optInt("statecodeid");
            String errorMsg = jsonObj.optString("description");
            throw new ServerException(errorCode, errorMsg);
        }
        // On success the page is returned even if all three lists are empty.
        return page;
    }
}
