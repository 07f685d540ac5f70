/*
 * Plain holder for one app shown on the app management screen. It keeps name, versions, last
 * update time, package size, icon Drawable, a state code, package name and APK path. It has
 * setters for all of these and getters for most. Equality looks only at the APK path.
 */
package com.beltato.android.assistant.content.appmanage.bean;

import android.graphics.drawable.Drawable;

/**
 * 对于应用管理界面中展示的应用信息的bean
 */
public class AppManageInfo {
	/**
	 * 应用名字
	 */
	private String name;
	private String versionName;
	/**
	 * Numeric version, kept beside the display versionName.
	 */
	private int versionCode;
	/**
	 * 应用最近一次安装或者更新的时间
	 */
	private long lastUpdateTime;
	/**
	 * 安装包的大小
	 */
	private long size;
	/**
	 * 应用的图标
	 */
	private Drawable icon;
	/**
	 * 当前应用的状态
	 */
	private int state;

	private String packageName;
	/**
	 * 应用安装包的位置
	 */
	private String path;
	
	
	
	/**
	 * Only a setter exists for versionCode; nothing here reads it back.
	 */
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The state code is stored as given; no range is checked.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public long getSize() {
		return size;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * 按路径重写equals()方法
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof AppManageInfo)) {
			return false;
		}
		// Only path counts. versionCode, state and size play no part,
		// so remove and contains treat two entries for one file as the same.
		return ((AppManageInfo) o).getPath().equals(getPath());
	}

	public int getState() {
		return state;
	}

}
