/*
 * Copies fields from a server JSON object onto bean setters, one method per bean type; the parsers
 * call these for the root or for each array element. The opt getters never throw for a missing
 * key: they give 0 for numbers and an empty string for text, so absent fields become defaults
 * instead of errors.
 */
package com.beltato.android.assistant.global.protocol;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.content.appcenter.bean.CommentItem;
import com.beltato.android.assistant.content.appcenter.bean.RecoSlidingItem;
import com.beltato.android.assistant.content.model.AppDetail;

import org.json.JSONObject;

public final class BeanMapper {

    public static final void fillRecoItem(RecoSlidingItem reco, JSONObject json) {
        
        // A recommendation slot; commendtypeid becomes the item type.
        reco.setItemId(json.optInt("commendid"));
        reco.setContentId(json.optInt("commendcontentid"));
        reco.setImageUrl(json.optString("commendpicurl"));
        reco.setItemType(json.optInt("commendtypeid"));
        reco.setTypeName(json.optString("commendtypename"));
        reco.setLinkUrl(json.optString("commendurl"));
    }

    public static final void fillCommentBean(CommentItem summary, JSONObject json) {
        summary.setUserName(json.optString("username"));
        summary.setContent(json.optString("commentcontent"));
        summary.setDate(json.optString("commentdate"));
        summary.setSdkVersionName(json.optString("sdkversionname"));
        summary.setAppVersionName(json.optString("appversionname"));
    }

    public static final void fillAppInfoBean(AppInfo appInfo, JSONObject json) {

        appInfo.setTypeName(json.optString("apptypename"));
        appInfo.setShortDescription(json.optString("appcontent"));
        appInfo.setDownloadCount(json.optInt("downloadnum"));
        // An absent key gives "", so trim never sees null here.
        appInfo.setIconUrl(json.optString("apppicurl").trim());
        appInfo.setAppId(json.optInt("appid"));
        // appsize is read as a long, so sizes beyond the int range keep their value.
        appInfo.setFileSize(json.optLong("appsize"));
        appInfo.setAppName(json.optString("appname"));
        appInfo.setAppVersionName(json.optString("appvername"));
        // The trimmed download URL is stored through setVersionName.
        appInfo.setVersionName(json.optString("downloadurl").trim());
        appInfo.setTypeId(json.optInt("apptypeid"));
        appInfo.setVersionCode(json.optInt("appvercode"));
        appInfo.setPackageName(json.optString("package"));
        appInfo.setReviewCount(json.optInt("commentnum"));
    }

    public static final void fillAppDetailBean(AppDetail detail, JSONObject json) {
        detail.setName(json.optString("appname"));
        detail.setIconUrl(json.optString("apppicurl"));
        // Size, version code and review count are kept as strings here, while fillAppInfoBean
        // reads the same keys as numbers.
        detail.setSize(json.optString("appsize"));
        detail.setVersionCode(json.optString("appvercode"));
        detail.setVersionName(json.optString("appvername"));
        detail.setReviewCount(json.optString("commentnum"));
        detail.setDownloadUrl(json.optString("downloadurl"));
        detail.setPackageName(json.optString("package"));
        detail.setRecommendReason(json.optString("commendreason"));
        // appid is the only field this mapping reads as a number.
        detail.setAppId(json.optInt("appid"));
    }
}
