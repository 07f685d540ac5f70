/*
 * Drives search-box suggestions in two ways: requestSuggestions asks the GetSearchKey endpoint for
 * items, which SuggestCallback stores, and filterSuggestions narrows those stored items locally
 * with no network call. displayedSuggestions is the adapter's own list, so both paths edit it in
 * place and then notify the adapter.
 */
package com.beltato.android.assistant.content.search.ui;

import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.beltato.android.assistant.content.main.activity.SearchActivity;
import com.beltato.android.assistant.kitset.digest.Md5Hex;
import com.beltato.android.assistant.kitset.widget.adapterview.PullToRefreshWithScrollStateListView;

import java.util.ArrayList;
import java.util.List;

public class SuggestController {
	SearchActivity activity;
	SuggestAdapter adapter;
	/**
	 * Holds every SuggestItem from the last reply; filterSuggestions reads only these, so it sees
	 * only what the latest request returned.
	 */
	List allSuggestions = new ArrayList();
	List displayedSuggestions = new ArrayList();
	PullToRefreshWithScrollStateListView listView;
	private OnLastItemVisibleListener scrollListener = new SuggestScrollListener(
			this);
	private HttpClient requestClient;
	private ResponseHandler suggestCallback;
	private RequestHandle currentRequest;

	public SuggestController(SearchActivity activity) {
		this.activity = activity;
		initListView();
		initHttpClient();
	}

	private void initHttpClient() {
		requestClient = activity.getHttpClient();
		suggestCallback = new SuggestCallback(this);
	}

	private void initListView() {
		listView = (PullToRefreshWithScrollStateListView) activity
				.getSuggestListView();
		listView.setOnLastItemVisibleListener(scrollListener);
		listView.setMode(Mode.DISABLED);
		adapter = new SuggestAdapter(this, activity, displayedSuggestions);
		listView.setAdapter(adapter);
	}

	/**
	 * Cancels any request still held before sending the new one. The signature is the MD5 hex
	 * digest of the text followed by the salt.
	 */
	public void requestSuggestions(String text) {
		if (currentRequest != null) {
			currentRequest.cancel();
			currentRequest = null;
		}
		String enc = Md5Hex.md5Hex(text + "YOUR_API_SALT");
		RequestParams params = new RequestParams();
		params.addParameter("searchkey", text);
		params.addParameter("enc_string", enc);
		currentRequest = requestClient.send(HttpMethod.POST,
				"http://api.example/api/MoblieApiV2/GetSearchKey", params, suggestCallback);
		activity.getRegistry().register(currentRequest);
	}

	public void filterSuggestions(String text) {
		displayedSuggestions.clear();
		int matchCount = 0;
		// A case-sensitive prefix match on text, pinyinInitials or pinyin, taken in reply order
		// and stopping at ten matches. Empty text matches every item and gives the first ten.
		for (int i = 0; matchCount < 10 && i < allSuggestions.size(); i++) {
			SuggestItem item = (SuggestItem) allSuggestions.get(i);
			if (item.text.startsWith(text)
					|| item.pinyinInitials.startsWith(text)
					|| item.pinyin.startsWith(text)) {
				displayedSuggestions.add(item.text);
				matchCount++;
			}
		}
		adapter.notifyDataSetChanged();
		activity.show(listView);
	}
}
