/*
 * Fills the hot-words box from the cached "HOST_WORDS" string and from the GetHotList endpoint,
 * with HotWordsCallback applying the reply. The static firstRequest flag is shared by every
 * instance, so at most one fetch is sent per process however often loadHotWords runs or however
 * many controllers exist.
 */
package com.beltato.android.assistant.content.search.ui;

import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.beltato.android.assistant.content.main.activity.SearchActivity;
import com.beltato.android.assistant.content.search.view.SearchHotwordsBox;
import com.beltato.android.assistant.content.search.view.SearchWords;
import com.beltato.android.assistant.global.protocol.parser.HotWordParser;
import com.beltato.android.assistant.kitset.digest.Md5Hex;
import com.beltato.android.assistant.kitset.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class HotWordsController {
	/**
	 * Package-private, like searchWords, hotwordsBox and activity, so HotWordsCallback can read
	 * and replace it; null until words are first shown.
	 */
	List hotWords;
	SearchWords searchWords;
	SearchHotwordsBox hotwordsBox;
	private HttpClient httpClient;
	private ResponseHandler callback;
	private static boolean firstRequest = true;
	private RequestHandle currentRequest;
	SearchActivity activity;

	public HotWordsController(SearchActivity activity, SearchWords searchWords) {
		this.searchWords = searchWords;
		this.activity = activity;
		initHotwordsBox();
		initHttpClient();
	}

	private void initHotwordsBox() {
		hotwordsBox = searchWords.getHotwordsBox();
	}

	private void initHttpClient() {
		httpClient = activity.getHttpClient();
		callback = new HotWordsCallback(this);
	}

	/**
	 * With an empty cache the request goes out only on the first call. Cached text that parses to
	 * a non-empty list is shown, and its return passes through finally, which still sends the
	 * request if none was sent. An empty parse also falls through to finally. A parse exception
	 * sends the request in the catch, after which finally sees firstRequest false and returns.
	 */
	public void loadHotWords() {
		String hotwords = PreferenceUtils.getString(activity, "HOST_WORDS");
		if (hotwords == null || hotwords.equals("")) {
			if (firstRequest) {
				firstRequest = false;
				// Cancels any handle still held so that only one hot-list request reports to the
				// callback.
				if (currentRequest != null) {
					currentRequest.cancel();
					currentRequest = null;
				}
				RequestParams params = new RequestParams();
				// The parameter is the MD5 hex digest of the fixed salt alone, with no per-request
				// value in it.
				params.addParameter("Enc_String",
						Md5Hex.md5Hex("YOUR_API_SALT"));
				currentRequest = httpClient.send(HttpMethod.POST,
						"http://api.example/api/MoblieApiV2/GetHotList",
						params, callback);
				activity.getRegistry().register(currentRequest);
			}
			return;
		}

		try {
			List hotWordList = HotWordParser.parseHotWords(hotwords);
			if (hotWordList.size() != 0) {
				hotWords = new ArrayList();
				hotWords.addAll(hotWordList);
				hotwordsBox.setHotWords(hotWords);
				searchWords.setHotWordsVisible(true);
				return;
			}
		} catch (Exception e) {
			if (firstRequest) {
				firstRequest = false;
				if (currentRequest != null) {
					currentRequest.cancel();
					currentRequest = null;
				}
				RequestParams params = new RequestParams();
				params.addParameter("Enc_String",
						Md5Hex.md5Hex("YOUR_API_SALT"));
				currentRequest = httpClient.send(HttpMethod.POST,
						"http://api.example/api/MoblieApiV2/GetHotList",
						params, callback);
				activity.getRegistry().register(currentRequest);
				return;
			}
			return;
		} finally {
			// Cached words are shown first; the list is still fetched once per process
			if (!firstRequest) {
				// Because this return sits in finally, it replaces any return from try or catch.
				// While firstRequest is still true, the block goes on and sends the request even
				// after cached words were shown.
				return;
			}
			firstRequest = false;
			if (currentRequest != null) {
				currentRequest.cancel();
				currentRequest = null;
			}
			RequestParams params = new RequestParams();
			params.addParameter("Enc_String",
					Md5Hex.md5Hex("YOUR_API_SALT"));
			currentRequest = httpClient.send(HttpMethod.POST,
					"http://api.example/api/MoblieApiV2/GetHotList",
					params, callback);
			activity.getRegistry().register(currentRequest);
		}
	}
}
