/*
 * Comment tab of an app's detail page. While nothing is loaded, each canScroll call sends the
 * signed comment request. CommentListCallback fills comments and sets loaded, and onLoadFinished
 * hands that list to the adapter. The write button opens a CommentDialog with this view as its
 * send listener, and a sent comment goes to the top of the same list.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.AppDetailInfo;
import com.beltato.android.assistant.content.appcenter.bean.CommentItem;
import com.beltato.android.assistant.content.appcenter.comment.CommentDialog;
import com.beltato.android.assistant.global.loadstate.LoadstateLayout;
import com.beltato.android.assistant.kitset.basecontent.cancel.RegistryHolder;
import com.beltato.android.assistant.kitset.digest.Md5Hex;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用详情的评论页: 评论列表与写评论按钮
 */
public class CommentView extends LoadstateLayout implements CommentSendListener, View.OnClickListener {

	Context context;

	private int appId;

	private AppDetailInfo appDetailInfo;

	/**
	 * Shared with CommentListCallback, which appends to it; it is also the list given to the
	 * adapter.
	 */
	List comments = new ArrayList();

	boolean loaded = false;

	private CommentAdapter adapter;

	private ListView listView;

	/**
	 * External listener stored for callers; the dialog opened here is given this view instead.
	 */
	private CommentSendListener sendListener;

	private HttpClient httpClient;

	private RequestHandle request;

	private ResponseHandler callback;

	public CommentView(Context context, int appId, AppDetailInfo appDetailInfo) {
		super(context);
		this.context = context;
		this.appId = appId;
		this.appDetailInfo = appDetailInfo;
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.app_detail_comment_view, this);
		listView = (ListView) findViewById(R.id.app_detail_comment_list);
		adapter = new CommentAdapter(context);
		listView.setAdapter(adapter);
		findViewById(R.id.app_detail_comment_write).setOnClickListener(this);
		httpClient = new HttpClient();
		callback = new CommentListCallback(this);
		initViews();
	}

	public void setSendListener(CommentSendListener sendListener) {
		this.sendListener = sendListener;
	}

	public CommentSendListener getOnCommentSendListener() {
		return sendListener;
	}

	public CommentSendListener getCommentListSendListener() {
		// Returns this view, whose onSendSucceed inserts the comment into the list.
		return this;
	}

	/**
	 * A failed send leaves the list unchanged.
	 */
	@Override
	public void onSendFailed() {
	}

	/**
	 * 新评论放在列表最前
	 */
	@Override
	public void onSendSucceed(CommentItem comment) {
		comments.add(0, comment);
		showContent();
	}

	@Override
	public void onClick(View v) {
		new CommentDialog(context, appId, appDetailInfo.getAppVersionName(), this).show();
	}

	@Override
	public boolean canScroll() {
		// Until a response parses, each call cancels any outstanding request and sends a new one.
		if (!loaded) {
			if (request != null) {
				request.cancel();
				request = null;
			}
			RequestParams params = new RequestParams();
			params.addParameter("AppID", String.valueOf(appId));
			// The signature is the MD5 hex of the decimal app id followed by the key, so the AppID
			// parameter and the signature must use the same id.
			params.addParameter("Enc_String", Md5Hex.md5Hex(appId + "YOUR_API_SIGN_KEY"));
			request = httpClient.send(HttpMethod.POST, "http://api.appstore.example/api/MoblieApiV2/AppDetailsV2", params, callback);
			((RegistryHolder) context).getRegistry().register(request);
		}
		return true;
	}

	@Override
	public void onLoadFinished() {
		adapter.setItems(comments);
	}

	@Override
	public View getContentView() {
		return listView;
	}
}
