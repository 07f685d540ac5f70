/*
 * Response handler that fills a hot-game head view with the items of matching categories from an
 * app-center page. The handler and the view share one list, headView.typeItems, which it only ever
 * appends to. Each outcome (start, failure, parse error, server error, success) checks whether
 * that list is empty. If it is, the view shows its loading or failed state. If the list already
 * has items, a failed refresh leaves them on screen. On success the view shows the failed state if
 * nothing matched, and otherwise gets onLoadSuccess.
 */
package com.beltato.android.assistant.content.appcenter.view;

import java.util.List;

import org.json.JSONException;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.content.appcenter.bean.AppTypeCategory;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.AppCenterParser;

class HotGameLoadCallback extends ResponseHandler{
	  final AppHotGameHeadView headView;
	  HotGameLoadCallback(AppHotGameHeadView headView){
		  this.headView = headView;
	  }
	@Override
	public void onStart() {
		// Loading is shown only on a first load; a reload over existing items keeps them visible.
		if (headView.typeItems.size() == 0) {
			headView.showLoading();
		}
	}

	@Override
	public void onFailure(HttpError error, String msg) {
		error.printStackTrace();
		if (headView.typeItems.size() == 0) {
			headView.showFailed();
		}
	}

	@Override
	public void onSuccess(HttpResult result) {
		try {

			// result.result is cast to String and the page's appTypeList to a typed List; a cast
			// failure lands in the generic catch below.
			List<AppTypeCategory> categories = (List<AppTypeCategory>) AppCenterParser
					.parseAppCenterPage((String) result.result).appTypeList;
			for (AppTypeCategory appTypeCategory : categories) {
				// Only categories whose parent type id equals 225 contribute. All matching categories are
				// appended to the items already present.
				if (appTypeCategory.getParentTypeId() == Integer.valueOf(AppHotGameHeadView.HOT_GAME_TYPE_ID)) {
					headView.typeItems.addAll(appTypeCategory.getItems());
				}
			}
			// No category matched, or the matches held no items, so the view shows the failed
			// state instead of an empty list.
			if (headView.typeItems.size() == 0) {
				headView.showFailed();
			}else{
				headView.onLoadSuccess();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			if (headView.typeItems.size() == 0) {
				headView.showFailed();
			}
		} catch (ServerException e) {
			e.printStackTrace();
			if (headView.typeItems.size() == 0) {
				headView.showFailed();
			}
		} catch (Exception e) {
			// This catch covers anything not caught above, such as a ClassCastException from the
			// casts, and prints nothing.
			if (headView.typeItems.size() == 0) {
				headView.showFailed();
			}
		}

	}
}
