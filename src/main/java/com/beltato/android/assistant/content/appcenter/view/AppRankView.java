/*
 * Shows an app ranking for one category and one rank type as a paged list that loads 20 apps per
 * request, first when it becomes scrollable and again when the last row comes into view. loadPage
 * sends a signed POST request and passes the reply to RankListRequestCallback. The view shares
 * rankList, currentPage, pageCount and listView with that callback through package access.
 * setCategory switches to another category and starts again from page 0, and onLoadFinished pushes
 * rankList into the adapter.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.loadstate.LoadstateRelativeLayout;
import com.beltato.android.assistant.kitset.basecontent.cancel.RegistryHolder;
import com.beltato.android.assistant.kitset.digest.Md5Hex;
import com.beltato.android.assistant.kitset.widget.adapterview.PullToRefreshWithScrollStateListView;

import java.util.ArrayList;
import java.util.List;

public class AppRankView extends LoadstateRelativeLayout 
                                implements OnLastItemVisibleListener{

	/**
	 * currentPage -1 means no page has loaded yet, and canScroll and setCategory test for it.
	 */
	List rankList = new ArrayList();
    int currentPage = -1;
    int pageCount;
    PullToRefreshWithScrollStateListView listView;
	private RequestHandle request;
    private ResponseHandler requestCallback;
    private HttpClient httpClient;
    
    private int categoryId;
    int rankType;
    
    private HotGameBottomAdapter adapter;
    
    Context context;
    
    private AdapterView.OnItemClickListener itemClickListener = new AppListItemClickListener(this);
    
	public AppRankView(Context context, int categoryId, int rankType) {
		super(context);
		this.context = context;
		this.categoryId = categoryId;
		this.rankType = rankType;
		initView();
	}
	
	private void loadPage(final int pageIndex) {

        // A pending request is cancelled first, so only the newest page request can deliver a
        // reply.
        if (request != null) {
            request.cancel();
            request = null;
        }

        // 请求参数
        RequestParams params = new RequestParams();
		String AppTypeCodeID = String.valueOf(categoryId);
		String RankTypeID = String.valueOf(rankType);
		String PageIndex = String.valueOf(pageIndex);
		String PageSize = String.valueOf(20);
		// The rank type joins the signed string between the category and the page. For example,
		// category 3, rank type 1 and page 2 give "31220" followed by the fixed key.
		String encStr = AppTypeCodeID + RankTypeID + PageIndex + PageSize
				+ "YOUR_SIGN_KEY";
		String Enc_String = Md5Hex.md5Hex(encStr);
		params.addParameter("AppTypeCodeID", AppTypeCodeID);
		params.addParameter("RankTypeID", RankTypeID);
		params.addParameter("PageIndex", PageIndex);
		params.addParameter("PageSize", PageSize);
		params.addParameter("Enc_String", Enc_String);

        // 请求网络
		request = httpClient.send(HttpMethod.POST, "http://webapi.appmarket.example/api/MoblieApiV2/AppRankList", params, requestCallback);
		((RegistryHolder) getContext()).getRegistry().register(request);
    }

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.common_adapter_pull_to_refresh_listview, this);
		initListView();
		initViews();
		initHelpers();
		
	}

	private void initHelpers() {
		httpClient = new HttpClient();
		requestCallback = new RankListRequestCallback(this);
	}

	private void initListView() {
		listView = (PullToRefreshWithScrollStateListView) findViewById(R.id.pull_scroll_list);
		// Pull gestures are disabled, so refreshing is only started from code.
		listView.setMode(Mode.DISABLED);
		listView.setOnLastItemVisibleListener(this);
		adapter = new HotGameBottomAdapter(this,context,rankList);
		listView.setAdapter(adapter);
		listView.setVisibility(View.GONE);
		listView.setOnItemClickListener(itemClickListener);
		listView.getRefreshableView().setDividerHeight(0);
	}

	public void setCategory(int categoryId) {
		// A reload happens only when the category changes or nothing has loaded yet. The same
		// category after a page has arrived does nothing.
		if (categoryId != this.categoryId || currentPage == -1) {
			this.categoryId = categoryId;
			currentPage = -1;
			// A fresh list and adapter replace the old ones, and the adapter is set on the inner
			// ListView obtained from getRefreshableView.
			rankList = new ArrayList();
			adapter = new HotGameBottomAdapter(this,context,rankList);
			listView.getRefreshableView().setAdapter(adapter);
			// currentPage was just reset to -1, so this call requests page 0 and loadPage cancels
			// any request still pending.
			canScroll();
		}
	}

	@Override
	public boolean canScroll() {
		// Only the first call requests page 0. Later calls just report that scrolling is allowed.
		if (currentPage == -1) {
			loadPage(0);
		}
		return true;
	}

	@Override
	public void onLoadFinished() {
		adapter.setItems(rankList);
		listView.onRefreshComplete();
	}

	@Override
	public View getContentView() {
		return listView;
	}

	@Override
	public void onLastItemVisible() {
		// Before any reply arrives, currentPage is -1 and pageCount is 0, so page 0 loads. Once
		// currentPage reaches pageCount, no more pages are requested.
		if (currentPage < pageCount) {
			loadPage(currentPage + 1);
		}
	}
}
