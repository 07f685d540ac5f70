package com.beltato.android.assistant.content.appcenter.bean;

/**
 * List entry for one app. updateTime is kept as a String here, unlike the long in AppInfo, and has
 * no getter.
 */
public class AppSummary {
	private String name;
	private String packageName;
	private String iconUrl;
	private String updateTime;
	private String downloadUrl;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

}
