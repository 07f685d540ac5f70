/*
 * Service that asks a remote API which installed apps have updates. If the shared app cache is
 * already filled it sends the request at once. Otherwise AppListLoader first loads the cache on a
 * worker thread and then calls requestUpdate. The request posts the installed-app list as JSON
 * together with an MD5 signature, and UpdateResultCallback fills the static updates list from the
 * reply.
 */
package com.beltato.android.assistant.content.main.service;

import android.content.Intent;

import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.global.protocol.parser.AppManageParser;
import com.beltato.android.assistant.kitset.basecontent.BaseService;
import com.beltato.android.assistant.kitset.util.ThreadUtil;
import com.beltato.android.assistant.kitset.digest.Md5Hex;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateSearch extends BaseService {

	private RequestHandle requestHandle;
	private ResponseHandler responseHandler;
	
	public AppUpdateSearch() {
		responseHandler = new UpdateResultCallback(this);
	}
	
	/**
	 * Shared by all instances and refilled in place by UpdateResultCallback; it stays empty until
	 * a successful reply arrives.
	 */
	public static List updates = new ArrayList();
	
	final void requestUpdate() {
		
		try {	
			// Any earlier handle is cancelled and dropped, so only one request handle is held
			// at a time.
			if (requestHandle != null) {
				requestHandle.cancel();
				requestHandle = null;
			}
			String jsonString = AppManageParser.buildInstalledAppsJson();
			// The signature covers the exact JSON string sent as AppList, so both must come from
			// this same call.
			String md5 = Md5Hex.md5Hex(jsonString + "YOUR_API_SIGN_KEY");
			
			HttpClient client = new HttpClient();
			RequestParams params = new RequestParams();
			params.addParameter("AppList", jsonString);
			params.addParameter("Enc_String", md5);
			
			requestHandle = client.send(HttpMethod.POST, "http://webapi.appstore.example/api/MoblieApiV2/UpdateApp", params, responseHandler);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (AppContext.cache.size() == 0) {
			ThreadUtil.runAsync(new AppListLoader(this));
		} else {
			requestUpdate();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	
}
