/*
 * Parcelable record of one installed app: package name, size, APK path, version name and code,
 * label and install time. The Parcel constructor reads the fields in the same sequence
 * writeToParcel writes them. CREATOR lets Android rebuild instances from a Parcel. Equality looks
 * only at the package name.
 */
package com.beltato.android.assistant.content.appmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 记录安装的应用信息,主要是应用包名和应用的安装时间
 */
public class AppInstalledInfo implements Parcelable{

	private String packageName;
	private long size;
	private String apkPath;
	private String versionName;
	private String label;
	private long installTime;
	private int versionCode;

	
	/**
	 * Empty record; every field stays at its default (null strings, 0 numbers) until a setter
	 * runs.
	 */
	public AppInstalledInfo(){
		
	}
	
	/**
	 * Rebuilds from a Parcel. Swapping two reads of the same type, for example apkPath and
	 * versionName, raises no error and silently puts values in the wrong fields.
	 */
	public AppInstalledInfo(Parcel source){
		setPackageName(source.readString());
		setSize(source.readLong());
		setApkPath(source.readString());
		setVersionName(source.readString());
		setLabel(source.readString());
		setInstallTime(source.readLong());
		setVersionCode(source.readInt());
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public long getSize() {
		return size;
	}

	public void setInstallTime(long installTime) {
		this.installTime = installTime;
	}

	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}

	public String getApkPath() {
		return apkPath;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public int describeContents() {
		// No file descriptors or other special objects are written, so no content flags apply.
		return 0;
	}

	public long getInstallTime() {
		return installTime;
	}

	/**
	 * 按包名进行排重操作
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof AppInstalledInfo)) {
			return false;
		}
		// Version code 3 and version code 5 of one package compare equal, so list contains and
		// remove treat them as one app.
		return ((AppInstalledInfo) o).getPackageName().equals(getPackageName());
	}

	public int getVersionCode() {
		return versionCode;
	}

	/**
	 * Order must mirror the Parcel constructor: packageName, size, apkPath, versionName,
	 * label, installTime, versionCode.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		dest.writeLong(size);
		dest.writeString(apkPath);
		dest.writeString(versionName);
		dest.writeString(label);
		dest.writeLong(installTime);
		dest.writeInt(versionCode);
	}
	
	/**
	 * Android looks up this public static field by the name CREATOR when unparceling, so renaming
	 * or removing it breaks reading from a Parcel.
	 */
	public static final Creator CREATOR = new AppInstalledInfoCreator();
	
	
	
}
