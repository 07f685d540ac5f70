/*
 * Runs paged app searches. search sends the keyword, page index, page size 20 and a signature to
 * the AppSearch endpoint; SearchResultCallback fills the shared results list;
 * SearchResultScrollListener asks for the next page when the last row appears. Fields are
 * package-private so those two classes can read and update them. Each new search cancels the
 * request still held.
 */
package com.beltato.android.assistant.content.search.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.adapter.AppListAdapter;
import com.beltato.android.assistant.content.main.activity.SearchActivity;
import com.beltato.android.assistant.kitset.digest.Md5Hex;
import com.beltato.android.assistant.kitset.widget.adapterview.PullToRefreshWithScrollStateListView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultController {
	SearchActivity activity;
	/**
	 * This same list instance is given to AppListAdapter, so the callback's changes to it are what
	 * the adapter shows; it is never reassigned.
	 */
	List results = new ArrayList();
	AppListAdapter adapter;
	View noDataView;
	View errorView;
	PullToRefreshWithScrollStateListView listView;
	TextView totalNumText;
	View loadingView;
	/**
	 * Set by search, then overwritten with the page index from the server reply, and compared with
	 * pageCount to decide whether to load more.
	 */
	int pageIndex;
	int pageCount;
	String keyword;
	private ResponseHandler searchCallback;
	private RequestHandle currentRequest;
	private HttpClient requestClient;
	private OnLastItemVisibleListener scrollListener = new SearchResultScrollListener(
			this);

	public SearchResultController(SearchActivity activity) {
		this.activity = activity;
		initListView();
		initHttpClient();
	}

	private void initHttpClient() {
		requestClient = activity.getHttpClient();
		searchCallback = new SearchResultCallback(this);
	}

	private void initListView() {
		listView = (PullToRefreshWithScrollStateListView) activity
				.getResultListView();
		listView.setOnLastItemVisibleListener(scrollListener);
		View headerView = createHeaderView();
		// The header holds the total-count text and is added before setAdapter, which ListView on
		// older Android versions requires.
		listView.getRefreshableView().addHeaderView(headerView);
		adapter = new AppListAdapter(activity, listView, results);
		// Pull gestures are off; further pages load only through the last-item listener.
		listView.setMode(Mode.DISABLED);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setDividerHeight(0);
		noDataView = activity.getNoDataView();
		errorView = activity.getErrorView();
		loadingView = activity.getLoadingView();
	}

	private View createHeaderView() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.activity_search_down_num, null);
		totalNumText = (TextView) view.findViewById(R.id.search_down_num_tv);
		return view;
	}

	/**
	 * Restarts from page 0 with the last keyword; keyword is null if search has not run yet.
	 */
	public void refresh() {
		search(keyword, 0);
	}

	public void search(String keyword, int pageIndex) {
		if (currentRequest != null) {
			currentRequest.cancel();
			currentRequest = null;
		}
		this.keyword = keyword;
		this.pageIndex = pageIndex;
		RequestParams params = new RequestParams();
		// Index and size are joined as decimal strings with no separator: keyword "app" on page 1
		// with size 20 hashes "app120" followed by the salt.
		String index = String.valueOf(pageIndex);
		String size = String.valueOf(20);
		// Request signature over the parameters and the salt
		String enc = Md5Hex.md5Hex(keyword + index + size
				+ "YOUR_API_SALT");
		Md5Hex.md5Hex("YOUR_API_SALT");
		params.addParameter("SearchKey", keyword);
		params.addParameter("PageIndex", index);
		params.addParameter("PageSize", size);
		params.addParameter("Enc_String", enc);
		currentRequest = requestClient.send(HttpMethod.POST,
				"http://api.example/api/MoblieApiV2/AppSearch",
				params, searchCallback);
		activity.getRegistry().register(currentRequest);
	}
}
