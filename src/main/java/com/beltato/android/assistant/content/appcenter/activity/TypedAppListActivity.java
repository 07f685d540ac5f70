/*
 * Lists the apps of one category, page by page. onCreate reads the AppTypeItem and sets up the
 * list with pull-to-refresh disabled, and canScroll loads page 0 while the list is empty. Reaching
 * the last visible row asks for the next page until pageIndex equals totalPages.
 * TypedAppListCallback fills the shared items list, updates pageIndex and totalPages, and clears
 * currentRequest, which loadPage uses as its one-request-at-a-time gate. Tapping a row opens
 * AppDetailInfoActivity for that app.
 */
package com.beltato.android.assistant.content.appcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.actionbarsherlock.view.MenuItem;
import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.adapter.AppListAdapter;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.content.appcenter.bean.AppTypeItem;
import com.beltato.android.assistant.global.loadstate.LoadstateActivity;
import com.beltato.android.assistant.kitset.digest.Md5Hex;
import com.beltato.android.assistant.kitset.widget.adapterview.PullToRefreshWithScrollStateListView;

import java.util.ArrayList;
import java.util.List;

public class TypedAppListActivity extends LoadstateActivity implements OnItemClickListener, OnLastItemVisibleListener
{
	private AppTypeItem appType;
	PullToRefreshWithScrollStateListView listView;
	private AppListAdapter adapter;

	private HttpClient requestQueue;

	private ResponseHandler requestCallback;
	RequestHandle currentRequest;

	/**
	 * Shared with TypedAppListCallback, which appends each page and clears the list when page 0
	 * arrives; the adapter reads it directly.
	 */
	List items = new ArrayList();

	/**
	 * Last page index the server returned, and the last index onLastItemVisible may reach; the
	 * callback sets both.
	 */
	int pageIndex = 0;
	int totalPages = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_center_typed_app_list);

		initListView();
		initViews();

		/*
		 * 应用分类
		 */
		appType = getIntent().getExtras().getParcelable("app_type_item");

		// appType is read above because loadPage dereferences it when canScroll triggers the first
		// load.
		initRequests();
		canScroll();
	}

	private void initListView()
	{
		listView = (PullToRefreshWithScrollStateListView) findViewById(R.id.activity_app_center_typed_app_list_view);
		adapter = new AppListAdapter(this, listView, items);
		listView.setAdapter(adapter);

		listView.setMode(Mode.DISABLED);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnItemClickListener(this);
	}

	private void initRequests()
	{
		requestQueue = new HttpClient();

		requestCallback = new TypedAppListCallback(this);
	}

	private synchronized void loadPage(int pageIndex)
	{
		// Skips the call while a request is in flight. The callback sets currentRequest back to
		// null on success or failure, reopening the gate.
		if (requestQueue != null && this.currentRequest == null)
		{
			// The signature hashes type id, page index and page size as decimal strings in that
			// order, then the key constant, e.g. type 7, page 2, size 20 hashes "7220" plus the
			// key. The size 20 must match the divisor the callback uses for totalPages.
			RequestParams params = new RequestParams();
			String typeId = String.valueOf(appType.getTypeId());
			String pageIndexStr = String.valueOf(pageIndex);
			String pageSize = String.valueOf(20);
			// request signature: digest of the parameters plus the shared key
			String encString = Md5Hex.md5Hex(typeId + pageIndexStr + pageSize + "YOUR_API_SIGN_KEY");
			params.addParameter("AppTypeCodeID", typeId);
			params.addParameter("PageIndex", pageIndexStr);
			params.addParameter("PageSize", pageSize);
			params.addParameter("Enc_String", encString);

			currentRequest = requestQueue.send(HttpMethod.POST, "http://api.appstore.example/api/MoblieApiV2/GetRankList", params, requestCallback);

			getRegistry().register(currentRequest);
		}
	}

	@Override
	public View createContentView()
	{
		return listView;
	}

	@Override
	public void onLoadFinished()
	{
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}

	@Override
	public boolean canScroll()
	{
		boolean result = false;
		// Only an empty list triggers a load, so calls after data has arrived do nothing and
		// return false.
		if (items.size() == 0)
		{
			loadPage(0);
			result = true;
		}
		return result;
	}

	@Override
	public void onLastItemVisible()
	{
		// Skips while the footer is already refreshing; with totalPages 2, the page at index 2 is
		// the last one requested.
		if (!listView.isRefreshing() && pageIndex != totalPages)
		{
			loadPage(pageIndex + 1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AppInfo appInfo = (AppInfo) parent.getAdapter().getItem(position);
		Bundle bundle = new Bundle();
		// Same key and type that AppDetailInfoActivity checks first when resolving the app id.
		bundle.putSerializable("app_simple_info", appInfo);

		Intent intent = new Intent(this, AppDetailInfoActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onDestroy()
	{
		items.clear();
		adapter.notifyDataSetChanged();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				break;

			default:
			{
				result = super.onOptionsItemSelected(item);
			}
		}
		return result;
	}

	@Override
	protected void onResume()
	{
		// appType is set in onCreate, which runs before onResume.
		setTitle(appType.getTypeName());
		super.onResume();
	}
}
