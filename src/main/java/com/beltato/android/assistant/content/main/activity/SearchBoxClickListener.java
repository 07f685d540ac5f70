/*
 * On click, opens SearchActivity with the search field's current text under the search_key extra,
 * then records the actionbar search analytics event. The text is read at click time, not when the
 * listener is built.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

class SearchBoxClickListener implements View.OnClickListener {
	private final MMainUIActivity activity;
	private final EditText searchText;
	
	SearchBoxClickListener (final MMainUIActivity activity, final EditText searchText) {
		this.activity = activity;
		this.searchText = searchText;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SearchActivity.class);
		intent.putExtra("search_key", searchText.getText().toString());
		activity.startActivity(intent);
		MobclickAgent.onEvent(activity, "V2_EVENT_CLICK_ACTIONBAR_SEARCH");
	}
}
