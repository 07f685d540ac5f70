package com.beltato.android.assistant.content.main.activity;

import java.util.List;

import org.json.JSONException;

import com.c.a.c.c;
import com.c.a.d.a.d;
import com.c.a.d.h;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.AppManageParser;

class AppUpdateCallback extends d {
	private final AppUpdateActivity activity;
	
	AppUpdateCallback (final AppUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(h response) {
		try {
			String source = (String)response.a;
			List updatableApps = AppManageParser.parseUpdatableApps(source);
			if (updatableApps.size() == 0) {
				activity.showEmpty();
			} else {
				activity.appList.clear();
				activity.appList.addAll(updatableApps);
				activity.adapter.notifyDataSetChanged();
				activity.showContent();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showLoadFailed();
		} catch (ServerException e) {
			e.printStackTrace();
			if (e.getCode() == 98) {
				activity.showEmpty();
			} else {
				activity.showLoadFailed();
			}
		}
	}
	
	@Override
	public void a() {
		activity.showLoading();
	}
	
	@Override
	public void a(c exception, String msg) {
		exception.printStackTrace();
		activity.showLoadFailed();
	}
}
