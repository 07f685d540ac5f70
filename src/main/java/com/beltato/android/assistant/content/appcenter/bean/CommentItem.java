/*
 * Plain holder for one app comment, filled through setters and read by CommentAdapter.
 */
package com.beltato.android.assistant.content.appcenter.bean;

/**
 * One comment on an app. date holds the time in milliseconds as a String. appVersionName and
 * sdkVersionName have no getters.
 */
public class CommentItem {
	/**
	 * Shown as the row title.
	 */
	private String userName;
	private String content;
	/**
	 * Must parse as a long, because CommentAdapter passes it to Long.parseLong and formats it as
	 * yyyy-MM-dd HH:mm.
	 */
	private String date;
	private String appVersionName;
	private String sdkVersionName;
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}
	public void setSdkVersionName(String sdkVersionName) {
		this.sdkVersionName = sdkVersionName;
	}

}
