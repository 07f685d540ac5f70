/*
 * Shows one app's details. onCreate works out the app id from the launching extras, hides the
 * detail layout and fires a signed POST through canScroll. Its AppDetailInfoCallback stores the
 * parsed AppDetailInfo in appDetailInfo and switches to content. onLoadFinished then builds two
 * tabs, a detail page and a comment page, in the shared pages list, and fills the header.
 * appDetailInfo, pages, tabTitles and viewPager are package-visible because AppDetailInfoCallback,
 * TabCommentListener and AppDetailPageChangeListener read or replace them. setupTabs must run only
 * after appDetailInfo is set.
 */
package com.beltato.android.assistant.content.appcenter.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.model.AppDetail;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.content.appcenter.bean.AppDetailInfo;
import com.beltato.android.assistant.content.appcenter.view.AppDetailInfoView;
import com.beltato.android.assistant.content.appcenter.view.CommentView;
import com.beltato.android.assistant.content.settings.AppSettings;
import com.beltato.android.assistant.global.loadstate.LoadstateActivity;
import com.beltato.android.assistant.kitset.basecontent.cancel.RegistryHolder;
import com.beltato.android.assistant.kitset.digest.Md5Hex;
import com.beltato.android.assistant.kitset.util.pager.PageAdapter;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;
import com.beltato.android.assistant.kitset.widget.viewpager.ScrollGuard;
import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppDetailInfoActivity extends LoadstateActivity implements RegistryHolder
{
	private AppSettings mSettings;

	private HttpClient              requestQueue;

	private ResponseHandler         requestCallback;

	/**
	 * Handle of the request in flight; canScroll cancels it before sending a new one, so only one
	 * detail request is outstanding.
	 */
	private RequestHandle           currentRequest;

	/**
	 * Stays -1 when the extras carry neither an AppInfo, an AppDetail nor an "app_id" int.
	 */
	private int                     appId;

	private View detailContentView;

	private LazyloadImageView iconView;

	private TextView titleView;

	private TextView typeNameView;

	AppDetailInfo appDetailInfo;

	ViewPager viewPager;

	String[] tabTitles;

	/**
	 * Tab pages in tab order: index 0 is the AppDetailInfoView and index 1 the CommentView. Each
	 * must be a ScrollGuard, since the page change listener casts the selected entry.
	 */
	List pages = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_app_detail_view);

		Bundle bundle = getIntent().getExtras();
		Serializable simpleAppInfo = bundle.getSerializable("app_simple_info");
		// The serialized extra takes priority; only when it is neither type does the plain int
		// extra supply the id.
		if(simpleAppInfo != null && simpleAppInfo instanceof AppInfo)
		{
			AppInfo appInfo = (AppInfo) simpleAppInfo;
			appId = appInfo.getAppId();
		}else if(simpleAppInfo != null && simpleAppInfo instanceof AppDetail)
		{
			AppDetail appDetail = (AppDetail) simpleAppInfo;
			appId = appDetail.getAppId();
		}else
		{
			appId = bundle.getInt("app_id", -1);
		}

		mSettings = AppSettings.getInstance(this);

		initDetailViews();
		initViews();

		// initRequests has to run before canScroll, which uses requestQueue and requestCallback.
		initRequests();

		canScroll();
	}

	private void initRequests()
	{
		requestQueue = new HttpClient();

		requestCallback = new AppDetailInfoCallback(this);
	}

	private void initDetailViews()
	{
		detailContentView = findViewById(R.id.activity_app_detail_info_content);
		iconView = (LazyloadImageView) findViewById(R.id.activity_app_detail_info_icon);
		titleView = (TextView) findViewById(R.id.activity_app_detail_info_title);
		typeNameView = (TextView) findViewById(R.id.activity_app_detail_info_type_name);
		// Kept hidden here; createContentView hands this view to the load-state base class as the
		// content to show.
		detailContentView.setVisibility(View.GONE);
	}

	private void setupTabs()
	{
		/***
		 * View Page initialization here
		 */
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tabTitles = getResources().getStringArray(R.array.app_detail_info);

		// A count of 0 uses the title without a number; otherwise the count is formatted into the
		// comment tab, e.g. 5 reviews fills the comment-tab string with 5.
		if (appDetailInfo.getReviewCount() != 0)
		{
			tabTitles = new String[]
			{ getString(R.string.app_detail_info_tab)
					, getString(R.string.app_detail_info_comment_tab, appDetailInfo.getReviewCount()) };
		}
		else
		{
			tabTitles = new String[]
			{ getString(R.string.app_detail_info_tab)
					, getString(R.string.app_detail_info_comment_tab_num_null) };
		}

		TabPageIndicator tabs = (TabPageIndicator) findViewById(R.id.common_viewpager_tabs);
		pages.add(new AppDetailInfoView(this, appDetailInfo));

		CommentView commentView = new CommentView(this, appId , appDetailInfo);

		// After a comment is sent, the listener raises the review count and rebuilds the adapter
		// so this tab title shows the new number.
		commentView.setSendListener(new TabCommentListener(this, tabs));
		pages.add(commentView);
		PageAdapter adapter = new PageAdapter(pages, tabTitles);
		viewPager.setAdapter(adapter);
		((ScrollGuard)pages.get(0)).canScroll();
		tabs.setViewPager(viewPager);

		tabs.setOnPageChangeListener(new AppDetailPageChangeListener(this));
	}

	@Override
	public View createContentView()
	{
		return detailContentView;
	}

	@Override
	public void onLoadFinished()
	{
		setupTabs();
		iconView.setImageUrl(appDetailInfo.getIconUrl());
		titleView.setText(appDetailInfo.getAppName());
		typeNameView.setText(appDetailInfo.getTypeName());
	}

	@Override
	public boolean canScroll()
	{
		if (currentRequest != null)
		{
			currentRequest.cancel();
			currentRequest = null;
		}

		// Any earlier request is cancelled above, so a repeat call restarts the load. The
		// signature is the MD5 hex of the decimal app id followed by the key constant, e.g. id 42
		// hashes "42" plus the key. It is sent as Enc_String beside AppID.
		RequestParams params = new RequestParams();
		String appIdString = String.valueOf(appId);
		// request signature: digest of the parameters plus the shared key
		String encString = Md5Hex.md5Hex(appId+"YOUR_API_SIGN_KEY");
		params.addParameter("AppID", appIdString);
		params.addParameter("Enc_String", encString);

		currentRequest = requestQueue.send(HttpMethod.POST, "http://api.appstore.example/api/MoblieApiV2/AppDetailsV2", params, requestCallback);

		// Registered with the activity's registry alongside the handle kept in currentRequest.
		getRegistry().register(currentRequest);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		switch (item.getItemId())
		{
			// The action bar home button closes the screen; other items go to the base class.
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
	public void onResume()
	{
		super.onResume();

	}
}
