/*
 * Handles GetSearchKey replies for SuggestController. On start both suggestion lists are emptied
 * and show gets null. On success every parsed SuggestItem is kept in allSuggestions for local
 * filtering, only the first ten texts are displayed, and the list is shown. A failure or parse
 * error passes null to show.
 */
package com.beltato.android.assistant.content.search.ui;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.SearchKeywordParser;

import java.util.List;

import org.json.JSONException;

class SuggestCallback extends ResponseHandler {
	final SuggestController controller;

	SuggestCallback(SuggestController controller) {
		this.controller = controller;
	}

	@Override
	public void onStart() {
		controller.allSuggestions.clear();
		controller.displayedSuggestions.clear();
		controller.activity.show(null);
	}

	@Override
	public void onFailure(HttpError error, String msg) {
		error.printStackTrace();
		controller.activity.show(null);
	}

	@Override
	public void onSuccess(HttpResult result) {
		try {
			List suggestions = SearchKeywordParser
					.parseSearchKeywords((String) result.result);
			controller.allSuggestions.addAll(suggestions);
			// With 25 parsed items, all 25 go to allSuggestions and items 0 to 9 to the display
			// list.
			for (int i = 0; i < 10 && i < suggestions.size(); i++) {
				controller.displayedSuggestions
						.add(((SuggestItem) suggestions.get(i)).text);
			}
			controller.adapter.notifyDataSetChanged();
			controller.activity.show(controller.listView);
			return;
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		controller.activity.show(null);
	}
}
