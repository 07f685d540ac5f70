/*
 * Shows one ranking list, chosen by app type and rank type, and loads it page by page over HTTP.
 * The first canScroll call requests page 0; loadPage signs the parameters, sends the request and
 * registers it with the hosting context. AppSortRankCallback writes results back into this view's
 * package-private fields, so items, currentPage, maxPage, listView and context are state shared by
 * the two classes. onLoadFinished then hands items to the adapter.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.loadstate.LoadstateLayout;
import com.beltato.android.assistant.kitset.basecontent.cancel.RegistryHolder;
import com.beltato.android.assistant.kitset.digest.Md5Hex;
import com.beltato.android.assistant.kitset.widget.adapterview.PullToRefreshWithScrollStateListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking list that loads 20 apps per page. currentPage stays -1 until a response arrives.
 */
public class AppSortRankView extends LoadstateLayout{
	
	private RequestHandle request;
	int currentPage = -1;
	/**
	 * Highest page index, as computed by AppSortRankCallback from the server total.
	 */
	int maxPage;
	/**
	 * The same list instance is given to the adapter and filled by the callback; in this code it
	 * is only appended to, never replaced.
	 */
	List items = new ArrayList();
	private AppRankListAdapter adapter;
	private ResponseHandler callback;
	int rankTypeId = 0;
	int appTypeCode = 0;
	private HttpClient httpClient;
	Context context;
	private OnLastItemVisibleListener loadMoreListener = new AppRankLoadMoreListener(this);
	PullToRefreshWithScrollStateListView listView;
	
	public AppSortRankView(Context context, int appTypeCode, int rankTypeId) {
		super(context);
		this.context = context;
		setTypes(appTypeCode, rankTypeId);
		
		// initView creates listView and the adapter before initRequest and initViews run.
		initView();
		initRequest();
		initViews();
	}
	
	private void setTypes(int appTypeCode, int rankTypeId){
		this.appTypeCode = appTypeCode;
		this.rankTypeId = rankTypeId;
	}
	
	private void initView(){
		LayoutInflater.from(context).inflate(R.layout.common_adapter_pull_to_refresh_listview, this);
		
		listView = (PullToRefreshWithScrollStateListView) findViewById(R.id.pull_scroll_list);
		listView.setOnLastItemVisibleListener(loadMoreListener);
		adapter = new AppRankListAdapter(this, context, items);
		// Pull gestures are off; the bottom indicator is switched on only from code, in
		// AppSortRankCallback.onStart.
		listView.setMode(Mode.DISABLED);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setDividerHeight(0);
	}
	
	private void initRequest(){
		httpClient = new HttpClient();
		callback = new AppSortRankCallback(this);
	}
	
	/**
	 * The page size of 20 must match the divisor AppSortRankCallback uses to compute maxPage.
	 */
	public void loadPage(int pageIndex){
		// Only the latest request is kept: any earlier one is cancelled and dropped before a new
		// one is built.
		if (request != null){
			request.cancel();
			request = null;
		}
		RequestParams params = new RequestParams();
		
		String appTypeCodeId = String.valueOf(this.appTypeCode);
		String RankTypeID = String.valueOf(this.rankTypeId);
		String pageIndexStr = String.valueOf(pageIndex);
		String pageSizeStr = String.valueOf(20);
		// request signature over the parameters and the shared salt
		String secData = appTypeCodeId+RankTypeID+pageIndexStr+pageSizeStr+"SIGN_SALT_PLACEHOLDER";
		// The digest covers the four values in this order, then the salt. For example, type 3,
		// rank 1 and page 0 hash "31020" followed by the salt. Changing the order or any value
		// changes Enc_String.
		String enc_String = Md5Hex.md5Hex(secData);
		
		params.addParameter("AppTypeCodeID", appTypeCodeId);
		params.addParameter("RankTypeID", RankTypeID);
		params.addParameter("PageIndex", pageIndexStr);
		params.addParameter("PageSize", pageSizeStr);
		params.addParameter("Enc_String", enc_String);
		
		request = this.httpClient.send(HttpMethod.POST, "http://webapi.appstore.example/api/MoblieApiV2/AppRankList", params, callback);
		
		// The cast requires the hosting context to implement RegistryHolder, otherwise it
		// throws ClassCastException.
		((RegistryHolder)getContext()).getRegistry().register(request);
	}

	@Override
	public boolean canScroll() {
		// Until a response sets currentPage, every call requests page 0 again.
		if (this.currentPage == -1){
			loadPage(0);
		}
		return true;
	}

	@Override
	public void onLoadFinished() {
		// Passes the shared items list again so the adapter shows the rows the callback appended,
		// then stops the refresh indicator that onStart set.
		adapter.setItems(this.items);
		listView.onRefreshComplete();
	}

	@Override
	public View getContentView() {
		return listView;
	}

}
