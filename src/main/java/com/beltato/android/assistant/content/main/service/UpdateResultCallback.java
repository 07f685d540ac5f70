/*
 * Response handler for the update request sent by AppUpdateSearch. On success it parses the reply
 * into update entries and copies the installed version name and code from the shared app cache
 * into each entry. It then replaces the contents of the static updates list with them. Failures
 * and parse or server errors are only logged.
 */
package com.beltato.android.assistant.content.main.service;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;
import com.beltato.android.assistant.content.appmanage.bean.AppSerialInfo;
import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.AppManageParser;

import java.util.List;

import org.json.JSONException;

class UpdateResultCallback extends ResponseHandler {

	final AppUpdateSearch search;

	UpdateResultCallback(AppUpdateSearch search){
		this.search = search;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(HttpError error, String msg) {
		// An HTTP failure leaves updates with its previous contents.
		error.printStackTrace();
	}

	@Override
	public void onSuccess(HttpResult result) {

		try {
			List list = AppManageParser.parseUpdatableApps((String) result.result); // 解析结果

			// Replaces the contents in place, so holders of the updates list see the new
			// entries; an empty answer empties the list.
			search.updates.clear();
			// 使需升级的应用包含当前版本信息
			if (list.size() != 0) {
				for (int i = 0; i < list.size(); i++) {
					AppSerialInfo as = (AppSerialInfo) list.get(i);
					AppInstalledInfo info = (AppInstalledInfo) AppContext.cache.get(as
							.getPackageName());
					as.setVersionName(info.getVersionName());
					as.setVersionCode(info.getVersionCode());
				}
				// Entries are added only after all of them carry the installed version.
				search.updates.addAll(list);
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
			if(e.getCode() == 98) {
				
			}
		}
	}
	
}
