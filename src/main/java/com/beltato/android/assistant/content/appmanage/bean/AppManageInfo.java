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
	/**
	 * 应用安装包的位置
	 */
	private String path;
	private int versionCode;
	/**
	 * 应用最近一次安装或者更新的时间
	 */
	private long lastUpdateTime;
	/**
	 * 应用的唯一标示
	 */
	private long id;
	/**
	 * 应用的图标
	 */
	private Drawable icon;
	/**
	 * 当前应用的状态
	 */
	private int state;

	private String versionName;
	private String packageName;
	
	
	
	/**
	 * Plain holder with no checks. Every field stays null or 0 until it is set.
	 */
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setId(long id) {
		this.id = id;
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

	public void setState(int state) {
		this.state = state;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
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

	public String getVersionName() {
		return versionName;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getId() {
		return id;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getPath() {
		return path;
	}

	/**
	 * 按包名重写equals()方法
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof AppManageInfo)) {
			return false;
		}
		// Only packageName counts, as in AppInstalledInfo. versionCode, state and id play no part,
		// so remove and contains treat two entries for one package as the same.
		return ((AppManageInfo) o).getPackageName().equals(getPackageName());
	}

	public int getState() {
		return state;
	}

}
