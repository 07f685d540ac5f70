/*
 * AppInfo subclass marked Serializable that keeps the update time in its own timestamp field and
 * adds an update info string.
 */
package com.beltato.android.assistant.content.appmanage.bean;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;

import java.io.Serializable;

public class AppSerialInfo extends AppInfo implements Serializable{
	private long timestamp;
	private String updateInfo;
	@Override
	public long getUpdateTime(){
		// Overrides the inherited getter to read the local timestamp field rather than anything
		// stored by AppInfo.
		return timestamp;
	}
	@Override
	public void setUpdateTime(long timestamp){
		this.timestamp = timestamp;
	}
	public String getUpdateInfo() {
		return updateInfo;
	}
	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}
}
