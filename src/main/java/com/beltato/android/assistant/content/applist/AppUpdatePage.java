/*
 * Shows the installed apps for which the server offers updates, with pull-to-refresh and an
 * update-all bar. canScroll loads the installed packages into AppContext.cache on a worker thread
 * via LoadUpdateAppsRunnable, which posts to updateHandler. The handler then calls
 * requestUpdateList on its own thread. That method posts the installed-app JSON with an MD5
 * signature, and AppUpdateCallback fills appList and switches load states from the response.
 * Refresh, last-item and reload actions all re-enter canScroll.
 */
package com.beltato.android.assistant.content.applist;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appmanage.bean.AppSerialInfo;
import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.global.loadstate.LoadstateLayout;
import com.beltato.android.assistant.global.protocol.parser.AppManageParser;
import com.beltato.android.assistant.kitset.basecontent.cancel.RegistryHolder;
import com.beltato.android.assistant.kitset.util.ThreadUtil;
import com.beltato.android.assistant.kitset.digest.Md5Hex;
import com.beltato.android.assistant.kitset.widget.ViewFactory;
import com.beltato.android.assistant.kitset.widget.adapterview.PullToRefreshWithScrollStateListView;

import java.util.ArrayList;
import java.util.List;

public class AppUpdatePage extends LoadstateLayout {
	LinearLayout updateAllLayout;
	/** 列表中的所有应用 */
	List<AppSerialInfo> appList = new ArrayList<AppSerialInfo>();
	PullToRefreshWithScrollStateListView listView;
	AppUpdateAdapter adapter;
	/** 全部更新的文字显示 */
	TextView updateAllText;
	Context context;
	Activity activity;
	private RequestHandle updateRequest;
	private ResponseHandler requestCallback = new AppUpdateCallback(this);
	/** 外部访问的handler */
	Handler updateHandler = new AppUpdateHandler(this);
	
	

	public AppUpdatePage(Context context,Activity activity) {
		super(context);
		init(context);
		// Assigned after init, so nothing that runs during init may use activity.
		this.activity=activity;
	}

	private void init(Context context) {
		this.context = context;
		initLayout();
		initViews();
		canScroll();
	}
	/**
	 * 发送请求获取已安装应用的更新信息
	 */
	final void requestUpdateList() {
		// With an empty cache there is nothing to report, so no request is sent and the page state
		// stays unchanged.
		if(AppContext.cache.size()!=0){
			try{
				// Cancels any earlier request still pending, so only the latest response reaches
				// the callback.
				if (updateRequest != null) {
					updateRequest.cancel();
					updateRequest = null;
				}
				String json =AppManageParser.buildInstalledAppsJson();
				// The signature is the MD5 hex of the JSON followed by a fixed suffix, and it is
				// sent as Enc_String beside AppList.
				String enkey = Md5Hex.md5Hex(json + "SIGN_KEY_PLACEHOLDER");
				HttpClient req = new HttpClient();
				RequestParams params = new RequestParams();
				params.addParameter("AppList", json);
				params.addParameter("Enc_String", enkey);
				String url = "http://webapi.example/api/MoblieApiV2/UpdateApp";
				updateRequest = req.send(HttpMethod.POST, url, params, requestCallback);
				((RegistryHolder) context).getRegistry().register(updateRequest);
			}catch(Exception e){
				e.printStackTrace();
			}

		}
	}


	private void initLayout() {
		LayoutInflater.from(context).inflate(R.layout.activity_app_update,
				this);
		listView = (PullToRefreshWithScrollStateListView) findViewById(R.id.pull_scroll_list);
		// 设置只能从上拉刷新
		listView.setMode(Mode.PULL_FROM_START);
		// 为listview设置滑到最后一项的监听
		listView.setOnLastItemVisibleListener(lastItemListener);
		listView.getRefreshableView().setDividerHeight(0);
		// 为pullListview设置刷新监听
		listView.setOnRefreshListener(new RefreshListener(this));
		// 初始化adapter
		adapter = new AppUpdateAdapter(this,context, appList);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(itemClickListener);

		updateAllLayout = (LinearLayout) findViewById(R.id.activity_app_update_layout);
		updateAllText = (TextView) findViewById(R.id.activity_app_update_all);
		updateAllLayout.setOnClickListener(downloadAllListener);

	}

	private PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new LastItemVisibleListener(this);

	@Override
	public void onLoadFinished() {
		
	}

	@Override
	public boolean canScroll() {
		if (AppContext.cache.size() != 0&&appList==null) {
			requestUpdateList();
		} else {
			// Loads packages off the main thread; the request follows through updateHandler once
			// the cache is filled.
			ThreadUtil.runAsync(new LoadUpdateAppsRunnable(this));
		}
		return true;
	}

	private AdapterView.OnItemClickListener itemClickListener = new AppUpdateItemClickListener(this);

	public void refreshList() {
		// Redraws the rows from appList as it stands; no reload is done.
		adapter.notifyDataSetChanged();
	}

	@Override
	public View getContentView() {
		return listView;
	}

	@Override
	public View getEmptyView() {
		// ViewFactory builds the empty state with a ReloadClickListener, so tapping it reruns
		// canScroll.
		return ViewFactory.createSuccessView(context, listView,new ReloadClickListener(this));
	}

	private View.OnClickListener downloadAllListener = new DownloadAllClickListener(this);

	
}
