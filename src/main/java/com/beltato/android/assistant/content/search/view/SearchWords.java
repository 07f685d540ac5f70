/*
 * Hosts the history grid and the hot-word grid of the search screen, inflated from one layout in
 * the constructor. attach must be called next. It stores the activity and gives both grids a
 * shared word-click listener and the clear button its listener. It then creates the history and
 * hot-word helpers and has them load their words. The two listener classes reach into the
 * package-private fields historyLayout, historyWordsHelper and searchActivity.
 */
package com.beltato.android.assistant.content.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.main.activity.SearchActivity;
import com.beltato.android.assistant.content.search.ui.HistoryWordsStore;
import com.beltato.android.assistant.content.search.ui.HotWordsController;

/**
 * 默认展示的热词和历史搜索类
 */
public class SearchWords extends LinearLayout {
	/**
	 * 清空历史的点击事件
	 */
	private View.OnClickListener clearHistoryListener = new HideHistoryClickListener(
			this);
	/**
	 * 搜索的历史热词和热词的点击事件
	 */
	private View.OnClickListener hotwordClickListener = new HotwordClickListener(
			this);
	/**
	 * 历史搜索盒子
	 */
	private SearchHotwordsBox historyBox;
	/**
	 * 热词盒子
	 */
	private SearchHotwordsBox hotwordsBox;
	private Context context;
	/**
	 * 历史热词的布局对象
	 */
	LinearLayout historyLayout;
	/**
	 * 是否显示历史热词
	 */
	private boolean historyVisible = false;
	/**
	 * 历史热词的清空按钮textview
	 */
	private TextView clearHistoryView;
	/**
	 * 所在的搜索窗口
	 */
	SearchActivity searchActivity;
	HistoryWordsStore historyWordsHelper;
	private HotWordsController hotwordsHelper;
	private View searchPanel;

	public SearchWords(Context context) {
		super(context);
		this.context = context;
		this.initViews();
	}

	public SearchWords(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		this.initViews();
	}

	/**
	 * Runs before setupHelpers so that the grids already hold the listener when they next build
	 * their tiles.
	 */
	private void bindListeners() {
		this.hotwordsBox.setOnTextViewClickListener(hotwordClickListener);
		this.historyBox.setOnTextViewClickListener(hotwordClickListener);
		this.clearHistoryView.setOnClickListener(clearHistoryListener);
	}

	/**
	 * Shows the activity's search panel, then creates both helpers around this view. Hot words are
	 * loaded before history.
	 */
	private void setupHelpers(SearchActivity activity) {
		searchPanel = activity.getSearchPanel();
		searchActivity.show(searchPanel);
		historyWordsHelper = new HistoryWordsStore(context, this);
		hotwordsHelper = new HotWordsController(searchActivity, this);
		hotwordsHelper.loadHotWords();
		historyWordsHelper.loadHistory();
	}

	public void initViews() {
		// Inflates with this view as root, so the layout's children are added here and can be
		// found with findViewById straight after.
		LayoutInflater.from(context).inflate(
				R.layout.activity_search_hotwords_item, this);
		historyLayout = (LinearLayout) findViewById(R.id.search_history_ly);
		historyBox = (SearchHotwordsBox) findViewById(R.id.activity_search_history_box);
		hotwordsBox = (SearchHotwordsBox) findViewById(R.id.activity_search_hotwords_box);
		clearHistoryView = (TextView) findViewById(R.id.search_clear_history);
	}

	/**
	 * 绑定点击事件和加载热词内容
	 * 
	 * @param searchActivity
	 */
	public void attach(SearchActivity searchActivity) {
		// Set first because setupHelpers calls show and builds the controller through this field,
		// and word clicks reach it later.
		this.searchActivity = searchActivity;
		this.bindListeners();
		this.setupHelpers(this.searchActivity);
	}

	/**
	 * Showing makes historyLayout visible again and calls searchActivity.show only the first
	 * time. Hiding only sets historyLayout to GONE and leaves historyVisible unchanged. Requires
	 * attach to have run.
	 */
	public void setHistoryVisible(boolean visible) {
		if (visible) {
			historyLayout.setVisibility(View.VISIBLE);
			if (!this.historyVisible) {
				searchActivity.show(this);
			}
			this.historyVisible = visible;
		} else {
			historyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Matches the showing branch of setHistoryVisible; passing false does nothing, so this method
	 * never hides the section.
	 */
	public void showHistory(boolean visible) {
		if (visible) {
			historyLayout.setVisibility(View.VISIBLE);
			if (!this.historyVisible) {
				searchActivity.show(this);
			}
			this.historyVisible = visible;
		}
	}

	/**
	 * Shows or hides the hot words box; the panel itself is shown by attach.
	 */
	public void setHotWordsVisible(boolean visible) {
		hotwordsBox.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public HistoryWordsStore getHistoryWordsHelper() {
		return historyWordsHelper;
	}

	public SearchHotwordsBox getHistoryBox() {
		return historyBox;
	}

	public SearchHotwordsBox getHotwordsBox() {
		return hotwordsBox;
	}
}
