/*
 * Handles main-page responses for AppMainPageView. The raw body is saved through MainPageParser
 * before it is parsed, so the next start can show it from the cache, and the parsed items and
 * banners replace the owner's lists. Full-screen loading and failure states are used only while
 * the owner has nothing to show; otherwise a network failure shows a toast and ends the pull
 * refresh.
 */
package com.beltato.android.assistant.content.appcenter.view;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.AppPageGroup;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.MainPageParser;
import com.beltato.android.assistant.kitset.util.PreferenceUtils;
import com.beltato.android.assistant.kitset.util.ToastUtil;

import org.json.JSONException;

class MainPageRequestCallback extends ResponseHandler
{
  final AppMainPageView owner;

  MainPageRequestCallback(AppMainPageView that)
  {
    this.owner = that;
  }

  @Override
  public void onStart()
  {
    if ((this.owner.appList.size() == 0) && (this.owner.bannerList.size() == 0))
      this.owner.showLoading();
  }

  @Override
  public void onFailure(HttpError error, String msg)
  {
    error.printStackTrace();
    if ((this.owner.appList.size() == 0) && (this.owner.bannerList.size() == 0))
    {
      this.owner.showLoadFailed();
    }
    else
    {
      ToastUtil.showToast(this.owner.activityContext.getString(R.string.update_failed));
      this.owner.listView.onRefreshComplete();
    }
  }

  @Override
  public void onSuccess(HttpResult response)
  {
    try
    {
      // The body is stored before parsing, so a reply that then fails to parse has still been
      // saved.
      MainPageParser.saveMainPage(this.owner.activityContext, (String)response.result);
      AppPageGroup pageGroup = MainPageParser.parseMainPage((String)response.result);
      this.owner.appList = pageGroup.getItems();
      this.owner.bannerList = pageGroup.getHeaders();
      if ((this.owner.appList.size() == 0) && (this.owner.bannerList.size() == 0))
      {
        this.owner.showEmpty();
      }
      else
      {
        // The update time is stored only when the reply had content; both pull listeners read it
        // back under this same key.
        PreferenceUtils.putLong(this.owner.activityContext, "mainpage_update_time", System.currentTimeMillis());
        this.owner.showContent();
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      // Parsing throws before the lists are assigned, so cached content that is already showing
      // stays unchanged.
      if ((this.owner.appList.size() == 0) && (this.owner.bannerList.size() == 0))
        this.owner.showLoadFailed();
    }
    catch (ServerException e)
    {
      e.printStackTrace();
      if ((this.owner.appList.size() == 0) && (this.owner.bannerList.size() == 0))
        this.owner.showLoadFailed();
    }
  }
}
