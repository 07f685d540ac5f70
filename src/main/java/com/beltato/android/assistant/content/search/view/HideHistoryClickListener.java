/*
 * Handles the clear-history button. It first hides the history section of the owning SearchWords,
 * then asks that view's history store to clear the saved words.
 */
package com.beltato.android.assistant.content.search.view;

import android.view.View;

/**
 * 清空历史的按钮点击事件的处理
 */
class HideHistoryClickListener implements View.OnClickListener {
	final SearchWords searchWords;

	HideHistoryClickListener(SearchWords searchwords) {
		super();
		searchWords = searchwords;
	}

	public void onClick(View view) {
		searchWords.historyLayout.setVisibility(View.GONE);
		searchWords.historyWordsHelper.clearHistory();
	}
}
