package com.beltato.android.assistant.content.model;

import java.io.Serializable;

/**
 * 应用详情
 */
public class AppDetail  implements Serializable{

    /**
     * TODO 应用编号
     */
    private int appId;

    /**
     * TODO 应用版本名称
     */
    private String versionName;

    /**
     * TODO 应用正装小图标
     */
    private String iconUrl;

    /**
     * TODO 应用大小
     */
    private String size;

    /**
     * TODO 应用名称
     */
    private String name;

    /**
     * TODO 推荐理由
     */
    private String recommendReason;

    /**
     * TODO 应用下载地址
     */
    private String downloadUrl;

    /**
     * TODO 应用包名
     */
    private String packageName;

    /**
     * TODO 应用版本号
     */
    private String versionCode;

    /**
     * TODO 评论数
     */
    private String reviewCount;


    /**
     * appId is a primitive int, so a detail whose id was never set reads as 0, not null.
     */
    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * iconUrl is kept as text; nothing in this class parses or compares it.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * size is stored as a String as received, so no unit or number conversion happens here.
     */
    public void setSize(String size) {
        this.size = size;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    /**
     * recommendReason has both a setter and a getter.
     */
    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }
}
