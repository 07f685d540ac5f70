/*
 * Search screen whose action bar holds an edit field plus search and clear buttons. Typing drives
 * SuggestController: the first character of a fresh entry requests suggestions, and later edits
 * filter them. Pressing search, tapping a suggestion, or a "search_key" extra passes the word to
 * SearchResultController. views holds the body panels (hot-word box, empty, error, loading, result
 * list and suggestion list), and show() makes exactly one of them visible; the controllers reach
 * these panels through the getters. setSearchMode swaps the search button for the clear button.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.netkit.http.HttpClient;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.content.search.ui.SearchResultController;
import com.beltato.android.assistant.content.search.ui.SuggestController;
import com.beltato.android.assistant.content.search.view.SearchWords;
import com.beltato.android.assistant.kitset.basecontent.BaseActivity;
import com.beltato.android.assistant.kitset.util.ToastUtil;
import com.beltato.android.assistant.kitset.widget.ViewFactory;
import com.beltato.android.assistant.kitset.widget.adapterview.PullToRefreshWithScrollStateListView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView searchButton;
	private ImageView clearButton;
	private EditText searchEdit;
	private PullToRefreshWithScrollStateListView resultList;
	private PullToRefreshWithScrollStateListView autoFillList;

	private SearchWords searchBox;
	private View loadingView;
	private View errorView;
	private View noDataView;

	private HttpClient httpClient;

	private SuggestController suggestionLoader;
	private SearchResultController searchHelper;

	/**
	 * Every view passed to show() must be in this list, or show() hides all of the panels.
	 */
	private List views = new ArrayList();

	private void handleIntentKey() {
		// handle the intent.
		String key = getIntent().getStringExtra("search_key");
		// A missing or empty key leaves the hot-word box showing.
		if (key != null && !key.equals("")) {
			searchKeyword(key);
		}
	}

	private void initActionBarView() {
		View searchBar = LayoutInflater.from(this).inflate(R.layout.actionbar_search,
				null);
		searchButton = (ImageView) searchBar.findViewById(R.id.activity_seach_btn);
		searchEdit = (EditText) searchBar.findViewById(R.id.search_et);
		clearButton = (ImageView) searchBar.findViewById(R.id.activity_search_bar_clear);

		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);

		// Enables the custom view so the inflated search bar takes the title's place.
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(searchBar);
	}

	private void initHelpers() {
		suggestionLoader = new SuggestController(this);
		searchHelper = new SearchResultController(this);
		// searchBox must already have been found by findViews, which onCreate calls first.
		searchBox.attach(this);
	}

	private void createViews() {
		loadingView = ViewFactory.createLoadingView(this, searchBox);
		noDataView = ViewFactory.createEmptyView(this, searchBox, null);
		// this is passed as the failed view's click listener, and the id is set so that onClick's
		// viewfactory_info_textview case runs refresh.
		errorView = ViewFactory.createLoadFailedView(this, searchBox, this);
		errorView.setId(R.id.viewfactory_info_textview);
	}

	private void findViews() {
		searchBox = (SearchWords) findViewById(R.id.activity_search_box_ly);
		resultList = (PullToRefreshWithScrollStateListView) findViewById(R.id.activity_search_result_list);
		autoFillList = (PullToRefreshWithScrollStateListView) findViewById(R.id.activity_search_auto_fill_list);
		resultList.setOnItemClickListener(this);
		autoFillList.setOnItemClickListener(this);
	}

	private void collectViews() {
		views.add(noDataView);
		views.add(searchBox);
		views.add(errorView);
		views.add(loadingView);

		views.add(resultList);
		views.add(autoFillList);
	}

	public void saveHistoryWord() {
		searchBox.getHistoryWordsHelper().addHistory(
				searchEdit.getText().toString());
	}

	/**
	 * Used while the drawer is open: inflates the main menu, hides the custom search bar and
	 * removes some items.
	 */
	public void applyMainMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main_ui_menu, menu);
		menu.removeItem(R.menu.search_open_menu);
		getSupportActionBar().setDisplayShowCustomEnabled(false);
		menu.removeItem(R.id.menu_qrcode);
		menu.removeItem(R.id.menu_computer_play);
	}

	public void searchKeyword(String key) {
		// Setting the text first fires onTextChanged, which requests or filters suggestions before
		// the search starts.
		searchEdit.setText(key);
		searchHelper.search(key, 0);
		setSearchMode(true);
	}

	public void setSearchMode(boolean search) {
		if (search) {
			// Entering search mode swaps the buttons only when the field has text; with empty text
			// they stay as they are.
			if (!searchEdit.getText().toString().equals("")) {
				clearButton.setVisibility(View.VISIBLE);
				searchButton.setVisibility(View.GONE);
			}
		} else {
			clearButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public void registerListeners() {
		getNavDrawer().setOpenCallback(new SearchCollapseListener(this));

		getNavDrawer().setCloseCallback(new SearchExpandListener(this));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public View getLoadingView() {
		return loadingView;
	}

	public View getErrorView() {
		return errorView;
	}

	public View getNoDataView() {
		return noDataView;
	}

	public View getResultListView() {
		return resultList;
	}

	public View getSuggestListView() {
		return autoFillList;
	}

	public View getSearchPanel() {
		return searchBox;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_seach_btn: {
			String key = searchEdit.getText().toString();
			// getText().toString() does not return null here, so the empty check is the one that
			// matters; an empty key only shows a prompt toast.
			if (key == null || key.equals("")) {
				ToastUtil
						.showToast(getString(R.string.app_search_input_key));
			} else {
				searchHelper.search(key, 0);
				setSearchMode(true);
			}
			break;
		}
		case R.id.activity_search_bar_clear:
			// Clearing the text also fires onTextChanged with length 0, which shows searchBox and
			// leaves search mode; the next two calls repeat that.
			searchEdit.setText("");
			show(searchBox);
			setSearchMode(false);
			break;
		case R.id.viewfactory_info_textview:
			searchHelper.refresh();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_hotwords);
		initActionBarView();
		httpClient = new HttpClient();
		findViews();
		createViews();
		collectViews();
		initHelpers();
		registerListeners();
		handleIntentKey();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.search_open_menu, menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Both lists use this handler, and the adapter item's type decides the action: an AppInfo
		// opens its detail screen and a String is searched as a keyword.
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof AppInfo) {
			AppInfo info = (AppInfo) item;
			Intent intent = new Intent(this, AppDetailInfoActivity.class);
			intent.putExtra("app_simple_info", info);
			startActivity(intent);
		} else if (item instanceof String) {
			String key = (String) item;
			searchEdit.setText(key);
			searchHelper.search(key, 0);
			setSearchMode(true);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// While drawerClosed is true the custom search bar stays shown; otherwise the main menu
		// replaces it.
		if (drawerClosed) {
			getSupportActionBar().setDisplayShowCustomEnabled(true);
		} else {
			applyMainMenu(menu);
		}
		return true;
	}

	/**
	 * Not private, so other classes in the package can change it.
	 */
	boolean drawerClosed = true;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() == 0) {
			setSearchMode(false);
			show(searchBox);
		} else {
			String key = s.toString();
			// For example, typing "w" into an empty field gives start 0 and length 1, so
			// suggestions are requested; typing "e" after it gives start 1, so they are filtered.
			// Pasting "abc" gives length 3, so it filters. Deleting the first character of "ab"
			// gives start 0 and length 1, so it requests again.
			if (start == 0 && s.length() == 1) {
				suggestionLoader.requestSuggestions(key);
			} else {
				suggestionLoader.filterSuggestions(key);
			}
		}
	}

	public void show(View v) {
		// The raw list holds only the View objects added in collectViews, so the cast holds.
		for (View view : (List<View>) views) {
			if (view == v) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}
}
