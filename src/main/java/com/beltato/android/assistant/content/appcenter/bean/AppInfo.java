/*
 * Holds one app's listing data as plain fields with no validation: each setter stores its argument
 * unchanged and each getter returns it, so null strings and a null channels list pass straight
 * through. AppMainPageContentItemBottomView reads iconUrl, appName, downloadCount, fileSize,
 * updateTime, packageName and versionCode to fill a list row. The same view uses versionCode to
 * decide whether the download model is flagged as an update.
 */
package com.beltato.android.assistant.content.appcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable app record, also used to build the download model. Every element put in channels
 * must itself be Serializable, or serializing the record fails.
 */
public class AppInfo implements Serializable {
	private int appId;
	private String appName;
	private String iconUrl;
	private String recommendReason;
	private String versionName;
	private String packageName;
	private String recommendImageUrl;
	/**
	 * Kept apart from versionName, so setting one of the two version names leaves the other
	 * unchanged.
	 */
	private String appVersionName ;
	/**
	 * Raw List, so the element type is not checked at compile time, only when serialization
	 * reaches each element.
	 */
	private List channels;
	/**
	 * The row view passes this with packageName to PackageUtils.getInstalledVersionState, and the
	 * result decides the download model's update flag.
	 */
	private int versionCode;
	/**
	 * Passed to FormatUtil.formatSize by the row view, which shows it together with the formatted
	 * download count.
	 */
	private long fileSize;
	/**
	 * AppDetailInfo overrides both accessors and stores its own value, so for that subclass this
	 * field is left as is.
	 */
	private long updateTime;
	/**
	 * Stored apart from downloadCount; neither value is derived from the other.
	 */
	private int weekDownloadCount;
	/**
	 * A row's expand flag that is serialized together with the app data.
	 */
	private boolean expanded;

	private int downloadCount;
	/**
	 * Has a setter but no getter, so nothing in this class reads the value back.
	 */
	private int typeId;
	private String shortDescription;
	private int reviewCount;
	private String typeName;

	public void setWeekDownloadCount(int weekDownloadCount) {
		this.weekDownloadCount = weekDownloadCount;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setRecommendReason(String recommendReason) {
		this.recommendReason = recommendReason;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setRecommendImageUrl(String recommendImageUrl) {
		this.recommendImageUrl = recommendImageUrl;
	}

	public void setChannels(List channels) {
		this.channels = channels;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public int getWeekDownloadCount() {
		return weekDownloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public List getChannels() {
		return channels;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getRecommendReason() {
		return recommendReason;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getRecommendImageUrl() {
		return recommendImageUrl;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public String getAppName() {
		return appName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getAppId() {
		return appId;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getTypeName() {
		return typeName;
	}
	/**
	 * Returned unchanged; the row view passes it to CountFormatter.formatTime, so its unit must
	 * match what that method expects.
	 */
	public long getUpdateTime() {
		return updateTime;
	}

}
