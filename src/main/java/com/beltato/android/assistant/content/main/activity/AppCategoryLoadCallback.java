/*
 * Handles the HTTP load of the category page. onStart shows loading and hides the layouts, and
 * onSuccess parses the body and sorts each category's items into the three lists that the click
 * listeners open by parent type id. It then queues a success message, and the handler responds by
 * binding the adapters and showing the layouts. Parse errors and HTTP failures show the failed
 * state, while an empty list or server code 98 shows the empty state.
 */
package com.beltato.android.assistant.content.main.activity;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.AppTypeCategory;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.AppCenterPage;
import com.beltato.android.assistant.global.protocol.parser.AppCenterParser;

import org.json.JSONException;

class AppCategoryLoadCallback extends ResponseHandler {
    final AppCategoryAcivity activity;

    AppCategoryLoadCallback(AppCategoryAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
        activity.hideLayouts();
    }

    @Override
    public void onFailure(HttpError error, String content) {
        error.printStackTrace();
        activity.showLoadFailed();
    }

    @Override
    public void onSuccess(HttpResult result) {
        // allList is rebuilt from scratch on every success, but the three per-type lists are only
        // appended to here.
        activity.allList.clear();
        try {
            AppCenterPage p = AppCenterParser.parseAppCenterPage((String) result.result);
            // An empty appTypeList shows the empty state and sends no success message.
            if (p.appTypeList.size() != 0) {
                activity.allList.addAll(p.appTypeList);
                for (int i = 0; i < activity.allList.size(); i++) {
                    // Example: a category with parent type id 247 adds its items to
                    // singleGameList, and ids other than 225, 247 and 218 add nothing.
                    if (((AppTypeCategory) activity.allList.get(i)).getParentTypeId() == Integer.valueOf("225")
                            .intValue()) {
                        activity.netGameList.addAll(((AppTypeCategory) activity.allList.get(i)).getItems());
                    } else if (((AppTypeCategory) activity.allList.get(i)).getParentTypeId() == Integer.valueOf(
                            "247").intValue()) {
                        activity.singleGameList.addAll(((AppTypeCategory) activity.allList.get(i)).getItems());
                    } else if (((AppTypeCategory) activity.allList.get(i)).getParentTypeId() == Integer
                            .valueOf("218").intValue()) {
                        activity.softAppList.addAll(((AppTypeCategory) activity.allList.get(i)).getItems());
                    }
                }

                // This message is queued rather than handled here; the handler binds the adapters
                // and shows the layouts when it processes it.
                activity.handler.sendEmptyMessage(R.id.app_update_load_app_success);
                activity.showContent();
            } else {
                activity.showEmpty();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showLoadFailed();
        } catch (ServerException e) {
            e.printStackTrace();
            // 98: the server has no data for this request
            if (e.getCode() == 98) {
                activity.showEmpty();
            } else {
                activity.showLoadFailed();
            }
        }
    }
}
