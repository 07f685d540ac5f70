/*
 * Shows a no-title dialog where the user types a comment for one app and posts it to a web API.
 * onCreate inflates the layout, creates the HTTP client and a CommentCallback, and wires the
 * commit and cancel buttons to listener classes that read this dialog's package-visible fields.
 * submitComment signs the parameters with an MD5 digest, keeps at most one POST in flight, and
 * registers it with the hosting context's registry. The callback then reports the result to the
 * CommentView listeners.
 */
package com.beltato.android.assistant.content.appcenter.comment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.beltato.android.assistant.AssistantConstants;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.view.CommentView;
import com.beltato.android.assistant.kitset.basecontent.cancel.RegistryHolder;
import com.beltato.android.assistant.kitset.util.PreferenceUtils;
import com.beltato.android.assistant.kitset.digest.Md5Hex;

public class CommentDialog extends Dialog {

    private int appId;

    private String appVersion;

    EditText commentInput;

    /**
     * Together with maxLength, an inclusive bound that CommentSubmitListener checks before calling
     * submitComment, counted in Java chars.
     */
    final int minLength = 5;

    final int maxLength = 180;

    Context context;

    /**
     * Holds the two send listeners that CommentCallback notifies; this is the only path by which
     * the result reaches the caller.
     */
    CommentView listeners;

    private HttpClient requestClient;

    private RequestHandle request;

    private ResponseHandler callback;

    public CommentDialog(Context context, int appId, String versionName, CommentView listener) {
        super(context, R.style.NoTitleDialog);
        this.context = context;
        this.appId = appId;
        this.listeners = listener;
        this.appVersion = versionName;
    }


    /**
     * Must run before submitComment, because both fields stay null until onCreate calls this.
     */
    private void initRequest() {
        requestClient = new HttpClient();
        callback = new CommentCallback(this);
    }


    /**
     * 提交评论到后台
     */
    public void submitComment(String content) {
        // A pending request is cancelled and dropped before the new one starts, so only the latest
        // submission can reach the callback.
        if (request != null) {
            request.cancel();
            request = null;
        }
        String userName = PreferenceUtils.getString(context, AssistantConstants.LOGIN_RESULT_KEY_USERNAME);
        // The same SDK string feeds both the signature and the SdkVersionName parameter, so the
        // two always agree.
        String sdkVersion = Build.VERSION.SDK;
        RequestParams params = new RequestParams();
        // 签名串: appId + 应用版本 + SDK版本 + 用户名 + 评论内容 + 盐, 取MD5
        StringBuilder encString = new StringBuilder();
        // The digest covers these values in exactly this order; changing the order or any value
        // changes the Enc_String that is sent, and a null userName is appended as "null".
        encString.append(appId).append(appVersion).append(sdkVersion).append(userName).append(content)
                .append("YOUR_SIGN_SALT");
        // appId is sent as its decimal text, the same form used in the signature string.
        params.addParameter("AppID", "" + appId);
        params.addParameter("CommentContent", content);
        params.addParameter("SdkVersionName", sdkVersion);
        params.addParameter("AppVersionName", appVersion);
        params.addParameter("userName", userName);
        params.addParameter("Enc_String", Md5Hex.md5Hex(encString.toString()));
        // The handle is kept so the next submit can cancel it. The following statement casts the
        // context to RegistryHolder, so the dialog must be created with a context that implements
        // it.
        request = requestClient.send(HttpMethod.POST, "http://webapi.example/API/MoblieAPIV2/SaveComment", params, callback);
        ((RegistryHolder) context).getRegistry().register(request);
    }


    /*
     * (non-Javadoc)
     *
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_dialog);
        // Running initRequest here, before any button can be clicked, ensures the client and
        // callback exist by the time the submit listener calls submitComment.
        initRequest();
        // commentInput is later read by both CommentSubmitListener and CommentCallback.
        commentInput = (EditText) findViewById(R.id.comment_et);
        TextView commitView = (TextView) findViewById(R.id.comment_commit);
        TextView cancelView = (TextView) findViewById(R.id.comment_cancel);
        commitView.setOnClickListener(new CommentSubmitListener(this));
        cancelView.setOnClickListener(new CommentCancelListener(this));
    }

}
