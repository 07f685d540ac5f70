/*
 * Category screen that shows three groups of app types (net games, single games and soft apps) in
 * grids and fetches the type list from the server when it opens. onCreate looks up the views,
 * creates the HTTP client and AppCategoryLoadCallback, then starts the request through canScroll.
 * The three lists and bindAdapters are package-visible, and bindAdapters fills the grids from
 * those lists. Tapping a grid item or an "all" label goes through listener objects built with this
 * activity, and openCategory starts AppClassifyActivity with a type list and a selected index.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.adapter.CategoryAdapter;
import com.beltato.android.assistant.content.adapter.CategoryGridAdapter;
import com.beltato.android.assistant.content.adapter.CategoryListAdapter;
import com.beltato.android.assistant.content.appcenter.bean.AppTypeItem;
import com.beltato.android.assistant.content.appcenter.view.NoScrollGridView;
import com.beltato.android.assistant.global.loadstate.LoadstateActivity;
import com.beltato.android.assistant.kitset.digest.Md5Hex;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AppCategoryAcivity extends LoadstateActivity {

	List allList = new ArrayList();
	/**
	 * Backing lists for the three grids; bindAdapters passes these same list objects to the
	 * adapters on every call.
	 */
	List netGameList = new ArrayList();
	List singleGameList = new ArrayList();
	List softAppList = new ArrayList();

	private NoScrollGridView netGameGrid;
	private NoScrollGridView singleGameGrid;
	private NoScrollGridView softAppGrid;
	private TextView allNetGameTv;
	private TextView allSingleGameTv;
	private TextView allSoftAppTv;
	private CategoryListAdapter singleGameAdapter;
	private CategoryGridAdapter netGameAdapter;
	private CategoryAdapter softAppAdapter;

	private RelativeLayout netGameLayout;
	private RelativeLayout singleGameLayout;
	private RelativeLayout softAppLayout;
	private HttpClient httpClient;
	private ResponseHandler appTypeCallback;
	private RequestHandle appTypeCall;
	private Intent intent = null;

	/**
	 * The click listeners are created during field initialisation with this activity, before
	 * onCreate runs; onCreate and bindAdapters only attach them.
	 */
	public AdapterView.OnItemClickListener netGameItemClick = new CategoryFirstItemClickListener(
			this);
	public AdapterView.OnItemClickListener softAppItemClick = new CategorySecondItemClickListener(
			this);
	public AdapterView.OnItemClickListener singleGameItemClick = new CategoryThirdItemClickListener(
			this);
	public View.OnClickListener allNetGameClick = new CategoryFirstMoreClickListener(
			this);
	public View.OnClickListener allSingleGameClick = new CategoryThirdMoreClickListener(
			this);
	public View.OnClickListener allSoftAppClick = new CategorySecondMoreClickListener(
			this);

	/**
	 * Builds the extras for AppClassifyActivity: a new AppTypeItem for typeId goes first, then
	 * every entry of parentTypes, and selectedItem indexes this combined list. For example, with
	 * three parent types the list holds four items, selectedItem 0 picks the new item and 1 picks
	 * the first parent type. Only ids 225, 247 and 218 log an analytics event and get a group
	 * name; any other id gets an empty name.
	 */
	final void openCategory(List parentTypes, int typeId, int selectedItem) {
		intent = new Intent(this, AppClassifyActivity.class);
		List apptypeList = new ArrayList();
		AppTypeItem appTypeItem = new AppTypeItem();
		String typeName = "";
		// Integer.valueOf("225").intValue() is simply the int 225; the same holds for 247 and 218
		// below.
		if (typeId == Integer.valueOf("225").intValue()) {
			MobclickAgent.onEvent(this, "V2_EVENT_VIST_CATEGORY_ONLINE_LIST");
			typeName = getResources().getString(
					R.string.navigation_menu_item_all_net_game);
			appTypeItem.setTypeName(typeName);
		} else if (typeId == Integer.valueOf("247").intValue()) {
			MobclickAgent.onEvent(this, "V2_EVENT_VIST_CATEGORY_SINGLE_LIST");
			typeName = getResources().getString(
					R.string.navigation_menu_item_all_single_game);
			appTypeItem.setTypeName(typeName);
		} else if (typeId == Integer.valueOf("218").intValue()) {
			MobclickAgent.onEvent(this, "V2_EVENT_VIST_CATEGORY_APP_LIST");
			typeName = getResources().getString(
					R.string.navigation_menu_item_all_soft_app);
			appTypeItem.setTypeName(typeName);
		}
		appTypeItem.setTypeId(typeId);
		apptypeList.add(appTypeItem);
		apptypeList.addAll(parentTypes);

		// The key is spelled "seleted_item", and AppClassifyActivity reads the same spelling, so
		// both must change together.
		this.intent.putExtra("seleted_item", selectedItem);
		// The cast holds because apptypeList was created as an ArrayList; this extra also needs
		// its elements to be Parcelable.
		this.intent.putParcelableArrayListExtra("parent_apptype",
				(ArrayList) apptypeList);
		startActivity(this.intent);
	}

	/**
	 * The first call creates all three adapters, sets them on the grids and attaches the item
	 * listeners; later calls only push the current lists with setItems. If any one adapter is
	 * still null, all three are rebuilt.
	 */
	final void bindAdapters() {
		if (this.singleGameAdapter == null || netGameAdapter == null
				|| softAppAdapter == null) {
			netGameAdapter = new CategoryGridAdapter(this, netGameList);
			singleGameAdapter = new CategoryListAdapter(this, singleGameList);
			softAppAdapter = new CategoryAdapter(this, softAppList);
			netGameGrid.setAdapter(netGameAdapter);
			singleGameGrid.setAdapter(singleGameAdapter);
			softAppGrid.setAdapter(softAppAdapter);
			this.netGameGrid.setOnItemClickListener(netGameItemClick);
			this.singleGameGrid.setOnItemClickListener(singleGameItemClick);
			this.softAppGrid.setOnItemClickListener(softAppItemClick);
		} else {
			netGameAdapter.setItems(netGameList);
			singleGameAdapter.setItems(singleGameList);
			softAppAdapter.setItems(softAppList);
		}

	}

	private void initRequest() {
		this.httpClient = new HttpClient();
		this.appTypeCallback = new AppCategoryLoadCallback(this);
	}

	/**
	 * Cancels any pending type-list request so that only the latest answer reaches
	 * appTypeCallback.
	 */
	private void loadAppTypes() {
		if (appTypeCall != null) {
			appTypeCall.cancel();
			appTypeCall = null;
		}
		RequestParams params = new RequestParams();
		// Unlike the login digest, this one hashes only the fixed key, so every call sends the
		// same value.
		String Enc_String = Md5Hex.md5Hex("YOUR_ENC_KEY");
		params.addParameter("Enc_String", Enc_String);
		appTypeCall = httpClient.send(HttpMethod.POST,
				"http://webapi.example/api/MoblieApiV2/GetAppTypeList",
				params, appTypeCallback);
		getRegistry().register(appTypeCall);
	}

	Handler handler = new AppCategoryHandler(this);

	/**
	 * Starts the type-list request and tells the handler that loading began; it always returns
	 * true.
	 */
	@Override
	public boolean canScroll() {
		loadAppTypes();
		handler.sendEmptyMessage(R.id.app_update_load_app_start);
		return true;
	}

	/**
	 * Hides the three group sections together; showLayouts is its counterpart.
	 */
	public void hideLayouts() {
		netGameLayout.setVisibility(View.GONE);
		singleGameLayout.setVisibility(View.GONE);
		softAppLayout.setVisibility(View.GONE);
	}

	@Override
	public View createContentView() {
		// Only the net-game grid is returned as the content view, though the screen holds three
		// grids.
		return this.netGameGrid;
	}

	@Override
	public void onLoadFinished() {

	}

	public void showLayouts() {
		netGameLayout.setVisibility(View.VISIBLE);
		singleGameLayout.setVisibility(View.VISIBLE);
		softAppLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_search_layout);
		this.netGameGrid = (NoScrollGridView) findViewById(R.id.net_game_gv);
		this.singleGameGrid = (NoScrollGridView) findViewById(R.id.single_game_gv);
		this.softAppGrid = (NoScrollGridView) findViewById(R.id.soft_app_gv);
		this.netGameLayout = (RelativeLayout) findViewById(R.id.net_game_rl);
		this.singleGameLayout = (RelativeLayout) findViewById(R.id.single_game_rl);
		this.softAppLayout = (RelativeLayout) findViewById(R.id.soft_app_rl);
		allSingleGameTv = (TextView) this.findViewById(R.id.all_single_game_tv);
		allNetGameTv = (TextView) this.findViewById(R.id.all_net_game_tv);
		allSoftAppTv = (TextView) this.findViewById(R.id.all_soft_app_tv);
		allSingleGameTv.setOnClickListener(allSingleGameClick);
		allNetGameTv.setOnClickListener(allNetGameClick);
		allSoftAppTv.setOnClickListener(allSoftAppClick);
		// initRequest must come before canScroll(), whose loadAppTypes uses httpClient and
		// appTypeCallback, which stay null until then. The grids and layouts are looked up before
		// loading starts.
		initRequest();
		canScroll();
		initViews();
	}
}
