/*
 * Header for a hot-game list that fetches game types over HTTP and shows one of three stacked
 * states: loading, failed, or a horizontal row of type tabs. loadData sends the request with a
 * callback built once in init and registers the request handle with the hosting context's
 * registry. HotGameLoadCallback and HeadClickListener receive this view and can reach its
 * package-private showLoading, showFailed, onLoadSuccess and typeItems. On success an "all" entry
 * is put first, one tab is built per type, the first tab is highlighted, and the load listener
 * receives the list.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.AppTypeItem;
import com.beltato.android.assistant.kitset.basecontent.cancel.RegistryHolder;
import com.beltato.android.assistant.kitset.digest.Md5Hex;

import java.util.LinkedList;

public class AppHotGameHeadView extends FrameLayout {
	private final static int POINT_SIZE = 50;
	private final static int POINT_WIDTH = 120;
	final static String HOT_GAME_TYPE_ID = "225";
	private final static String hotgameUrl = "http://webapi.assistant.example/api/MoblieApiV2/GetAppTypeList";
	LinearLayout loadingView;
	LinearLayout failedView;
	HorizontalScrollView contentView;
	private Context context;
	private HttpClient httpClient;
	private RequestHandle requestHandle;
	private ResponseHandler responseCallback;
	/**
	 * Raw list; buildTabs casts each element to AppTypeItem, so any other type placed here throws
	 * ClassCastException.
	 */
	LinkedList typeItems = new LinkedList();
	LinearLayout tabContainer;
	private ListCallback loadSuccessListener;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initViews attaches it to failedView.
	 */
	private OnClickListener failedClickListener = new HeadClickListener(this);
	View.OnClickListener tabClickListener;

	public AppHotGameHeadView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public AppHotGameHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/** 设置单个视图显示 */
	private void showStateView(View view) {
		// Each state view is compared with equals; a view that is none of the three changes no
		// visibility.
		if (loadingView.equals(view)) {
			loadingView.setVisibility(View.VISIBLE);
			failedView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
		}
		if (failedView.equals(view)) {
			loadingView.setVisibility(View.GONE);
			failedView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		}
		if (contentView.equals(view)) {
			loadingView.setVisibility(View.GONE);
			failedView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
		}
	}

	private void init() {
		initViews();
		initNetwork();
	}

	private void initViews() {
		// 加载视图
		loadingView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.activity_hot_onlie_game_head_loading, null);
		// 加载失败视图
		failedView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.activity_hot_onlie_game_head_failed, null);
		contentView = (HorizontalScrollView) LayoutInflater.from(context)
				.inflate(R.layout.common_horizontal_scroll_view, null);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		// In a FrameLayout the last child added is drawn on top, so loadingView covers the other
		// two until showStateView hides them.
		this.addView(failedView, params);
		this.addView(contentView, params);
		this.addView(loadingView, params);
		this.setBackgroundColor(Color.rgb(255, 255, 255));
		failedView.setOnClickListener(failedClickListener);
		this.startLoadingAnimation();
	}

	/** 开始进度条旋转动画 */
	private void startLoadingAnimation() {
		Animation loadingAnimation = AnimationUtils.loadAnimation(context,
				R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnimation.setInterpolator(lin);
		ImageView loadingBarView = (ImageView) loadingView
				.findViewById(R.id.loading_bar);
		loadingBarView.setAnimation(loadingAnimation);
	}

	private void initNetwork() {
		this.httpClient = new HttpClient();
		// Built once and passed to every loadData call, so all responses go to the same callback
		// object.
		this.responseCallback = new HotGameLoadCallback(this);
	}

	final void showLoading() {
		showStateView(loadingView);

	}

	final void showFailed() {
		showStateView(failedView);
	}


	/**
	 * setLoadSuccessListener must have been called first, or the last line throws
	 * NullPointerException.
	 */
	final void onLoadSuccess() {
		// 加载游戏成功添加全部
		AppTypeItem typeItem = new AppTypeItem();
		typeItem.setTypeName(context.getString(R.string.navigation_menu_item_all));
		// Integer.valueOf parses HOT_GAME_TYPE_ID, so the "all" tab carries that type id.
		typeItem.setTypeId(Integer.valueOf(HOT_GAME_TYPE_ID));
		// addFirst puts "all" at index 0, the tab that buildTabs selects. Each call prepends
		// another entry, and buildTabs adds tabs without removing old ones, so a second call
		// duplicates them.
		typeItems.addFirst(typeItem);
		buildTabs();
		showStateView(contentView);
		loadSuccessListener.onListLoaded(typeItems);
	}

	private void buildTabs() {
		// Looked up inside the inflated contentView. Each tab takes tabClickListener's value at
		// this moment, so setTabOnClickListener must run before loading succeeds.
		tabContainer = (LinearLayout) this
				.findViewById(R.id.common_horizontal_scroll_container);
		// These LayoutParams take pixels, so every tab is 120 by 50 px with 10 px margins,
		// whatever the screen density.
		LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(
				POINT_WIDTH, POINT_SIZE);
		rp.gravity = Gravity.CENTER;
		rp.setMargins(10, 10, 10, 10);
		for (int i = 0; i < typeItems.size(); i++) {
			TextView tab = new TextView(context);
			tab.setText(((AppTypeItem) typeItems.get(i)).getTypeName());
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(14);
			tab.getPaint().setFakeBoldText(true);
			// The tag is the tab's index in typeItems, so a click listener can map the tab back to
			// its AppTypeItem.
			tab.setTag(i);
			tabContainer.addView(tab, rp);
			tab.setOnClickListener(tabClickListener);
		}
		selectTab(0);
	}

	public void loadData() {
		// Cancels the previous request before sending a new one, so this view holds at most one
		// request handle.
		if (requestHandle != null) {
			requestHandle.cancel();
			requestHandle = null;
		}
		RequestParams params = new RequestParams();
		// The only request parameter is the MD5 hex digest of a fixed string.
		String enc_string = Md5Hex
				.md5Hex("YOUR_OUID");
		params.addParameter("Enc_String", enc_string);
		// The hosting context must implement RegistryHolder, or the cast after sending throws
		// ClassCastException; the handle is then registered with that context's registry.
		this.requestHandle = this.httpClient.send(HttpMethod.POST, hotgameUrl, params,
				responseCallback);
		((RegistryHolder) this.getContext()).getRegistry().register(this.requestHandle);
	}
	
	
	/**
	 * Highlights the tab at currentItem with white text on blue and greys the others; an index out
	 * of range leaves every tab grey. tabContainer is null until buildTabs runs, so calling this
	 * earlier throws NullPointerException.
	 */
	public void selectTab(int currentItem) {
		int childCount = tabContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			TextView tab = (TextView) tabContainer.getChildAt(i);
			if (i == currentItem) {
				tab.setTextColor(Color.rgb(255,255,255)); 
				tab.setBackgroundColor(Color.rgb(68,138,202));
			} else {
				tab.setTextColor(Color.rgb(125,125,125));
				tab.setBackgroundColor(Color.rgb(255,255,255));
			}
		}

	}

	public HorizontalScrollView getContentLy() {
		return contentView;
	}
	public void setLoadSuccessListener(ListCallback loadSuccessListener) {
		this.loadSuccessListener = loadSuccessListener;
	}

	public void setTabOnClickListener(View.OnClickListener tabClickListener) {
		this.tabClickListener = tabClickListener;
	}
}
