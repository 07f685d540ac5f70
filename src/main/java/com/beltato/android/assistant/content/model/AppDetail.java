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
     * TODO 应用名称
     */
    private String name;

    /**
     * TODO 应用版本号
     */
    private String version;

    /**
     * TODO 应用大小
     */
    private String size;

    /**
     * TODO 应用分类
     */
    private String category;

    /**
     * TODO 应用包名
     */
    private String packageName;

    /**
     * TODO 应用正装小图标
     */
    private String iconUrl;

    /**
     * TODO 应用下载地址
     */
    private String downloadUrl;

    /**
     * TODO 应用描述
     */
    private String description;

    /**
     * TODO 作者信息
     */
    private String author;


    /**
     * appId is a primitive int, so a detail whose id was never set reads as 0, not null.
     */
    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * version is kept as text; nothing in this class parses or compares it.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCategory() {
        return category;
    }

    /**
     * size is stored as a String as received, so no unit or number conversion happens here.
     */
    public void setSize(String size) {
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * packageName has both a setter and a getter.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
