package com.beltato.android.assistant.content.appmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 记录安装的应用信息,主要是应用包名和应用的安装时间
 */
public class AppInstalledInfo implements Parcelable{

	private String packageName;
	private long installTime;
	private String label;
	private String versionName;
	private String apkPath;
	private long size;
	private int versionCode;

	
	public AppInstalledInfo(){
		
	}
	
	/**
	 * Fields are read in exactly the order writeToParcel writes them. Changing one side alone
	 * shifts every later field.
	 */
	public AppInstalledInfo(Parcel source){
		setPackageName(source.readString());
		setInstallTime(source.readLong());
		setLabel(source.readString());
		setVersionName(source.readString());
		setApkPath(source.readString());
		setSize(source.readLong());
		setVersionCode(source.readInt());
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setInstallTime(long installTime) {
		this.installTime = installTime;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public long getInstallTime() {
		return installTime;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}

	public String getApkPath() {
		return apkPath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public long getSize() {
		return size;
	}

	/**
	 * 按包名进行排重操作
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof AppInstalledInfo)) {
			return false;
		}
		// Equality ignores every field but packageName, so list remove and contains match by
		// package alone.
		return ((AppInstalledInfo) o).getPackageName().equals(getPackageName());
	}

	public int getVersionCode() {
		return versionCode;
	}

	/**
	 * Order must mirror the Parcel constructor: packageName, installTime, label, versionName,
	 * apkPath, size, versionCode.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		dest.writeLong(installTime);
		dest.writeString(label);
		dest.writeString(versionName);
		dest.writeString(apkPath);
		dest.writeLong(size);
		dest.writeInt(versionCode);
	}
	
	/**
	 * Parcel reading finds the creator through a public static field named CREATOR.
	 */
	public static final Creator CREATOR = new AppInstalledInfoCreator();
	
	
	
}
