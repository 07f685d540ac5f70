/*
 * Builds the app-center home page: a pull-to-refresh list with a sliding banner header and a row
 * of four navigation buttons above it, filled from a main-page request. canScroll first loads a
 * cached copy through MainPageParser so stored content can show at once, and then always sends a
 * fresh POST. MainPageRequestCallback writes appList and bannerList back into this view and
 * switches the load state, and onLoadFinished then pushes both lists into the adapter and the
 * banner header. Only one request is kept in pendingRequest, and each one is registered with the
 * hosting Context, which must be a RegistryHolder.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.AppPageGroup;
import com.beltato.android.assistant.global.loadstate.LoadstateLayout;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.MainPageParser;
import com.beltato.android.assistant.kitset.basecontent.cancel.RegistryHolder;
import com.beltato.android.assistant.kitset.logging.DebugLog;
import com.beltato.android.assistant.kitset.util.DisplayUtils;
import com.beltato.android.assistant.kitset.digest.Md5Hex;
import com.beltato.android.assistant.kitset.widget.adapterview.PullToRefreshWithScrollStateListView;
import com.beltato.android.assistant.kitset.widget.slidingview.CommonLightbar;
import com.beltato.android.assistant.kitset.widget.slidingview.DefaultPagingModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AppMainPageView extends LoadstateLayout
{
  private AppListAdapter adapter;
  private HttpClient requestClient;
  private ResponseHandler requestCallback;
  private RequestHandle pendingRequest;
  /**
   * Shared by all four navigation buttons; it chooses a target by the clicked view's id.
   */
  private View.OnClickListener navClickListener = new NavigationClickListener(this);
  /**
   * Both are computed once in initDisplaySize and reused for every banner paging model.
   */
  private int bannerHeight, screenWidth;
  Context activityContext;
  PullToRefreshWithScrollStateListView listView;
  /**
   * Cache loads and responses replace these lists rather than changing them; the adapter sees a
   * new list only when onLoadFinished calls updateData.
   */
  List appList = new ArrayList();
  List bannerList = new ArrayList();
  /**
   * Assigned by createHeaderView during initListView.
   */
  AppMainPageSlidingHeaderView slidingHeader;
  private int rowCount, columnCount;

  public AppMainPageView(Context context)
  {
    super(context);
    this.activityContext = context;
    initLayout();
  }

  private View createHeaderView(Context context)
  {
    View view = LayoutInflater.from(context).inflate(R.layout.activity_app_center_recommond_headerview, null);
    this.slidingHeader = ((AppMainPageSlidingHeaderView)view.findViewById(R.id.activity_app_center_recommond_headerview_slidingview));
    CommonLightbar lightBar = (CommonLightbar)view.findViewById(R.id.activity_app_center_recommond_headerview_light_bar);
    lightBar.setNormalLighter(getResources().getDrawable(R.drawable.common_light_bar_rect_normal));
    lightBar.setSelectedLighter(getResources().getDrawable(R.drawable.common_light_bar_rect_selected));
    this.slidingHeader.setCommonLightbar(lightBar);
    return view;
  }

  /**
   * Turns a stored update timestamp into a relative label. A timestamp of zero (nothing saved yet)
   * or an age under ten minutes gives the "just" string. Otherwise an age under an hour gives
   * whole minutes, under a day whole hours, then yesterday, the day before, or whole days.
   * Example: an age of 5,400,000 ms is under a day but not under an hour, so the hour string gets
   * 5,400,000/1000/60/60 = 1.
   */
  String formatUpdateTime(long lastUpdateTime)
  {
    String timeDiff = "";
    long diff = System.currentTimeMillis() - lastUpdateTime;
    // A timestamp in the future gives a negative diff, which also lands on the "just" label.
    if ((diff >= 600000L) && (lastUpdateTime != 0L))
    {
      if (diff < 3600000L)
        timeDiff = activityContext.getString(R.string.main_page_update_minute, new Object[] { Long.valueOf(diff / 1000L / 60L) });
      else if (diff < 86400000L)
        timeDiff = activityContext.getString(R.string.main_page_update_hour, new Object[] { Long.valueOf(diff / 1000L / 60L / 60L) });
      else if (diff < 172800000L)
        timeDiff = activityContext.getString(R.string.main_page_update_yesterday);
      else if (diff < 259200000L)
        timeDiff = activityContext.getString(R.string.main_page_update_before_yesterday);
      else
        timeDiff = activityContext.getString(R.string.main_page_update_x_day, new Object[] { Long.valueOf(diff / 1000L / 60L / 60L / 24L) });
    }
    else
    {
      timeDiff = activityContext.getResources().getString(R.string.main_page_update_just);
    }
    return timeDiff;
  }

  private View createNavigationView(Context context)
  {
    View view = LayoutInflater.from(this.activityContext).inflate(R.layout.activity_main_navigation, null);
    ImageView scriptImage = (ImageView)view.findViewById(R.id.navigation_script_ly);
    ImageView categoryImage = (ImageView)view.findViewById(R.id.navigation_classify_ly);
    ImageView rankImage = (ImageView)view.findViewById(R.id.navigation_sort_ly);
    ImageView pcImage = (ImageView)view.findViewById(R.id.navigation_oncomputer_ly);
    scriptImage.setOnClickListener(this.navClickListener);
    categoryImage.setOnClickListener(this.navClickListener);
    rankImage.setOnClickListener(this.navClickListener);
    pcImage.setOnClickListener(this.navClickListener);
    return view;
  }

  private void initLayout()
  {
    // The order matters: the layout must be inflated before initListView looks up the list, and
    // initViews runs only after listView is assigned, so getContentView already returns it.
    LayoutInflater.from(this.activityContext).inflate(R.layout.activity_app_center_category_view, this);
    initDisplaySize();
    initListView();
    initViews();
    initRequest();
  }

  private void initListView()
  {
    this.listView = ((PullToRefreshWithScrollStateListView)findViewById(R.id.activity_app_center_category_rank_listview));
    this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    // Both header views are added before setAdapter, the banner first and then the navigation row;
    // older platform list views accept headers only before an adapter is set.
    this.listView.getRefreshableView().addHeaderView(createHeaderView(this.activityContext));
    this.listView.getRefreshableView().addHeaderView(createNavigationView(this.activityContext));
    this.listView.getRefreshableView().setDividerHeight(0);
    // Pull events only rewrite the last-updated label; a finished pull also calls requestMainPage.
    this.listView.setOnPullEventListener(new PullEventLabelListener(this));
    this.listView.setOnRefreshListener(new PullRefreshListener(this));
    this.adapter = new AppListAdapter(this, this.activityContext, this.appList);
    this.listView.setAdapter(this.adapter);
  }

  private void initDisplaySize()
  {
    // Example: a screen 1080 pixels wide gives 230 × 1080/640 = 388.125, which is truncated to a
    // banner height of 388.
    this.screenWidth = DisplayUtils.getScreenWidth(getContext());
    // banner is 640x230 scaled to the screen width
    this.bannerHeight = ((int)(230.0F * (1.0F * this.screenWidth / 640.0F)));
    // Each banner page of the paging model holds one column and one row.
    this.columnCount = 1;
    this.rowCount = 1;
  }

  private void initRequest()
  {
    this.requestClient = new HttpClient();
    this.requestCallback = new MainPageRequestCallback(this);
  }

  /**
   * Shows stored data when the cache holds any items or banners, logs and ignores any failure
   * while reading it, and in every case goes on to requestMainPage through finally. The cached
   * lists reach the adapter only when onLoadFinished runs.
   */
  private void loadCachedData()
  {
    try
    {
      AppPageGroup pageGroup = MainPageParser.loadMainPage(this.activityContext);
      this.appList = pageGroup.getItems();
      this.bannerList = pageGroup.getHeaders();
      // When the cache is empty the load state is left alone, so the callback's onStart can still
      // show the loading view.
      if ((this.appList.size() != 0) || (this.bannerList.size() != 0))
        showContent();
    }
    catch (JSONException e)
    {
      DebugLog.info("AppMainPageView", e.getMessage());
    }
    catch (ServerException e)
    {
      DebugLog.info("AppMainPageView", e.getMessage());
    }
    catch (Exception e)
    {
      DebugLog.info("AppMainPageView", e.getMessage());
    }
    finally
    {
      requestMainPage();
    }
  }

  /**
   * Always asks for page 0 with 30 entries. The same page and size strings go into both the
   * parameters and the signature, so they must stay in step.
   */
  final void requestMainPage()
  {
    // Cancels any request still in flight before sending another, so pendingRequest holds at most
    // one handle.
    if (null != this.pendingRequest)
    {
      this.pendingRequest.cancel();
      this.pendingRequest = null;
    }
    RequestParams requestParams = new RequestParams();
    int page = 0;
    int pageSize = 30;
    // request signature: MD5 of the parameter values followed by the API key
    String key = Md5Hex.md5Hex(String.valueOf(page) + String.valueOf(pageSize) + "YOUR_API_SIGN_KEY");
    requestParams.addParameter("PageIndex", String.valueOf(page));
    requestParams.addParameter("PageSize", String.valueOf(pageSize));
    requestParams.addParameter("Enc_String", key);
    // The handle is then registered with the hosting Context's registry; that cast throws
    // ClassCastException if the Context is not a RegistryHolder.
    this.pendingRequest = this.requestClient.send(HttpMethod.POST, "http://webapi.example/api/MoblieApiV2/GetIndexList", requestParams, this.requestCallback);
    ((RegistryHolder)getContext()).getRegistry().register(this.pendingRequest);
  }

  @Override
  public boolean canScroll()
  {
    // Every call reloads the cache and sends a new request; true is returned in all cases.
    loadCachedData();
    return true;
  }

  /**
   * Pushes the current lists into the views: the adapter gets appList, any pull-refresh indicator
   * is ended, and the banner header is rebuilt with a new paging model sized by screenWidth and
   * bannerHeight.
   */
  @Override
  public void onLoadFinished()
  {
    this.adapter.updateData(this.appList);
    this.listView.onRefreshComplete();
    DefaultPagingModel pagingModel = new DefaultPagingModel(this.screenWidth, this.bannerHeight, this.columnCount, this.rowCount, this.bannerList);
    // The old banner views are cleared before the new model is applied.
    this.slidingHeader.removeAllViews();
    this.slidingHeader.setData(pagingModel);
  }

  @Override
  public View getContentView()
  {
    return this.listView;
  }
}
