/*
 * Shows one ranking of apps in a list that loads 20 entries per page as the user reaches its end.
 * The first canScroll sends page 0, and LastItemLoadListener asks for currentPage + 1 while pages
 * remain. AppRankRequestCallback parses each reply, sets currentPage and totalPages and appends to
 * items, and onLoadFinished hands items to the ScriptRankAdapter. Pull gestures are off, so new
 * pages come only through the last-item listener.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.loadstate.LoadstateLayout;
import com.beltato.android.assistant.kitset.basecontent.cancel.RegistryHolder;
import com.beltato.android.assistant.kitset.digest.Md5Hex;
import com.beltato.android.assistant.kitset.widget.adapterview.PullToRefreshWithScrollStateListView;

import java.util.ArrayList;
import java.util.List;

public class AppRankListView extends LoadstateLayout
{
  PullToRefreshWithScrollStateListView listView;
  private ScriptRankAdapter adapter;
  private HttpClient requestClient;
  private ResponseHandler requestCallback;
  private RequestHandle pendingRequest;
  Context context;
  List items = new ArrayList();
  /**
   * Set to 283 by the constructor and sent as AppTypeCodeID with every page.
   */
  int appTypeId;
  int rankTypeId = 0;
  /**
   * Stays -1 until a reply arrives; until then each canScroll sends page 0 again, cancelling the
   * request already in flight.
   */
  int currentPage = -1;
  /**
   * Index of the last page, set by the callback; paging stops once currentPage reaches it.
   */
  int totalPages;
  private PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new LastItemLoadListener(this);

  public AppRankListView(Context context, int rankTypeId)
  {
    super(context);
    this.context = context;
    this.appTypeId = 283;
    // rankTypeId must be set before any request, because requestPage puts it into both the
    // parameters and the signature.
    setRankTypeId(rankTypeId);
    initLayout();
    initRequest();
    initViews();
  }

  private void setRankTypeId(int rankTypeId)
  {
    this.rankTypeId = rankTypeId;
  }

  private void initLayout()
  {
    LayoutInflater.from(this.context).inflate(R.layout.common_adapter_pull_to_refresh_listview, this);
    this.listView = ((PullToRefreshWithScrollStateListView)findViewById(R.id.pull_scroll_list));
    this.listView.setOnLastItemVisibleListener(this.lastItemListener);
    // The adapter starts with the same items list that the callback later appends to.
    this.adapter = new ScriptRankAdapter(this, this.context, this.items);
    this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
    this.listView.setAdapter(this.adapter);
    this.listView.getRefreshableView().setDividerHeight(0);
  }

  private void initRequest()
  {
    this.requestClient = new HttpClient();
    this.requestCallback = new AppRankRequestCallback(this);
  }

  /**
   * Sends the signed request for one page. The signature hashes appTypeId, rankTypeId, the page
   * index and the page size in that order, followed by the key. Example: type 283, rank 1 and page
   * 2 hash "283" + "1" + "2" + "20" and then the key.
   */
  public void requestPage(int pageIndex)
  {
    // At most one page request is kept; a newer call cancels the older one.
    if (null != this.pendingRequest)
    {
      this.pendingRequest.cancel();
      this.pendingRequest = null;
    }
    RequestParams requestParams = new RequestParams();
    String appTypeIdStr = String.valueOf(this.appTypeId);
    String rankTypeIdStr = String.valueOf(this.rankTypeId);
    String pageIndexStr = String.valueOf(pageIndex);
    // Matches the 20 the callback uses when it computes totalPages.
    int pageSize = 20;
    String pSize = String.valueOf(pageSize);
    // request signature: MD5 of the parameter values followed by the API key
    String enc = Md5Hex.md5Hex(appTypeIdStr + rankTypeIdStr + pageIndexStr + pSize + "YOUR_API_SIGN_KEY");
    requestParams.addParameter("AppTypeCodeID", appTypeIdStr);
    requestParams.addParameter("RankTypeID", rankTypeIdStr);
    requestParams.addParameter("PageIndex", pageIndexStr);
    requestParams.addParameter("PageSize", pSize);
    requestParams.addParameter("Enc_String", enc);
    this.pendingRequest = this.requestClient.send(HttpMethod.POST, "http://webapi.example/api/MoblieApiV2/AppRankList", requestParams, this.requestCallback);
    ((RegistryHolder)getContext()).getRegistry().register(this.pendingRequest);
  }

  @Override
  public boolean canScroll()
  {
    // Only the first page is requested here; later pages come from LastItemLoadListener.
    if (this.currentPage == -1)
      requestPage(0);
    return true;
  }

  @Override
  public void onLoadFinished()
  {
    // Hands the whole accumulated list to the adapter after each page.
    this.adapter.setItems(this.items);
    this.listView.onRefreshComplete();
  }

  @Override
  public View getContentView()
  {
    return this.listView;
  }
}
