/*
 * Shows one category's app ranking as a paged list that loads 20 apps per request, first when it
 * becomes scrollable and again each time the last row comes into view. loadPage sends a signed
 * POST request and passes the reply to AppCategoryCallback. That callback appends to rankList and
 * updates currentPage and pageCount, and onLoadFinished then hands rankList to the adapter. The
 * constructor runs initView, which inflates the layout before finding the list and creates the
 * HTTP client and callback last, so no page can load before setup is done.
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

public class AppCategoryRankView extends LoadstateRelativeLayout implements
                OnLastItemVisibleListener {

	/**
	 * The same list object is shared with the adapter and both listener classes. A currentPage of
	 * -1 means no page has loaded yet.
	 */
	List rankList = new ArrayList();
    int currentPage = -1;
    int pageCount;
	PullToRefreshWithScrollStateListView listView;
    private RequestHandle request;
    private ResponseHandler requestCallback;
    private HttpClient httpClient;
    
    private AppRankAdapter adapter;
    
    private int categoryId;
    
    Context context;
    
    private AdapterView.OnItemClickListener itemClickListener = new AppCategoryItemClickListener(this);

	public AppCategoryRankView(Context context,int categoryId) {
		super(context);
		this.context = context;
		this.categoryId = categoryId;
		initView();
	}
	
    private void loadPage(final int pageIndex) {

        // Only one request is kept in flight. A pending request is cancelled before the next page
        // is asked for, so an older reply cannot append rows after a newer one.
        if (request != null) {
            request.cancel();
            request = null;
        }

        // 请求参数
        RequestParams params = new RequestParams();
		// The signature is the MD5 of the category id, page index, page size and a fixed key,
		// joined in that order. For example, category 7 and page 0 give "7020" followed by the
		// key.
		String AppTypeCodeID = String.valueOf(categoryId);
		String PageIndex = String.valueOf(pageIndex);
		String PageSize = String.valueOf(20);
		String encStr = AppTypeCodeID + PageIndex + PageSize
				+ "YOUR_SIGN_KEY";
		String Enc_String = Md5Hex.md5Hex(encStr);
		params.addParameter("AppTypeCodeID", AppTypeCodeID);
		params.addParameter("PageIndex", PageIndex);
		params.addParameter("PageSize", PageSize);
		params.addParameter("Enc_String", Enc_String);

        // 请求网络
		request = httpClient.send(HttpMethod.POST, "http://webapi.appmarket.example/api/MoblieApiV2/GetRankList", params, requestCallback);
		((RegistryHolder) getContext()).getRegistry().register(request);
    }
    
	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.activity_app_center_category_view, this);
		initListView();
		initViews();
		initHelpers();
	}

	private void initHelpers() {
		httpClient = new HttpClient();
		requestCallback = new AppCategoryCallback(this);
	}

	private void initListView() {
		listView = (PullToRefreshWithScrollStateListView) findViewById(R.id.activity_app_center_category_rank_listview);
		// Pull gestures are disabled, so the refresh indicator is only driven from code by the
		// callback.
		listView.setMode(Mode.DISABLED);
		listView.setOnLastItemVisibleListener(this);
		adapter = new AppRankAdapter(this,context,rankList);
		listView.getRefreshableView().setDividerHeight(0);
		listView.setAdapter(adapter);
		listView.setVisibility(View.GONE);
		listView.setOnItemClickListener(itemClickListener);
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
		// Before any reply arrives, currentPage is -1 and pageCount is 0, so page 0 is requested.
		// With currentPage 1 and pageCount 2, page 2 is loaded next.
		if (currentPage < pageCount) {
			loadPage(currentPage + 1);
		}
	}

}
