/*
 * Applies the hot-list reply to HotWordsController, writing its package-private fields directly. A
 * non-empty parsed list is cached raw under "HOST_WORDS", put in the box and made visible.
 * Failures and empty or unparseable replies hide the section only when no words are displayed yet,
 * so cached words shown earlier stay on screen.
 */
package com.beltato.android.assistant.content.search.ui;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.HotWordParser;
import com.beltato.android.assistant.kitset.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class HotWordsCallback extends ResponseHandler {
	final HotWordsController controller;

	HotWordsCallback(HotWordsController controller) {
		this.controller = controller;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(HttpError error, String msg) {
		error.printStackTrace();
		if (controller.hotWords == null || controller.hotWords.isEmpty()) {
			controller.searchWords.setHotWordsVisible(false);
		}
	}

	@Override
	public void onSuccess(HttpResult result) {
		try {
			List hotwords = HotWordParser.parseHotWords((String) result.result);
			if (hotwords.size() != 0) {
				// Only replies that yield at least one word are cached, so loadHotWords later
				// reads a parseable, non-empty string.
				PreferenceUtils.putString(controller.activity,
						"HOST_WORDS", (String) result.result);
				controller.hotWords = new ArrayList();
				controller.hotWords.addAll(hotwords);
				controller.hotwordsBox.setHotWords(controller.hotWords);
				controller.searchWords.setHotWordsVisible(true);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		}
		if (controller.hotWords == null || controller.hotWords.isEmpty()) {
			controller.searchWords.setHotWordsVisible(false);
		}
	}
}
