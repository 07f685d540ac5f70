/*
 * Turns a tap on any word tile, in either grid, into a search. The tile's tag holds its word text,
 * which is passed to the owning activity's searchKeyword.
 */
package com.beltato.android.assistant.content.search.view;

import android.view.View;

/**
 * 历史搜索内容和热词点击事件
 */
class HotwordClickListener implements android.view.View.OnClickListener {
    final SearchWords searchWords;

    HotwordClickListener(SearchWords searchwords) {
        super();
        searchWords = searchwords;
    }

    public void onClick(View view) {
        String word = (String) view.getTag();
        searchWords.searchActivity.searchKeyword(word);
    }
}
