package com.beltato.android.assistant.content.appcenter.comment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.c.a.d.b.b_2;
import com.c.a.d.f;
import com.c.a.g;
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

    final int minLength = 5;

    final int maxLength = 180;

    Context context;

    CommentView listeners;

    private g requestClient;

    private com.c.a.d.c request;

    private com.c.a.d.a.d callback;

    public CommentDialog(Context context, int appId, String versionName, CommentView listener) {
        super(context, R.style.NoTitleDialog);
        this.context = context;
        this.appId = appId;
        this.listeners = listener;
        this.appVersion = versionName;
    }


    private void initRequest() {
        requestClient = new g();
        callback = new CommentCallback(this);
    }


    /**
     * 提交评论到后台
     */
    public void submitComment(String content) {
        if (request != null) {
            request.a();
            request = null;
        }
        String userName = PreferenceUtils.getString2(context, AssistantConstants.LOGIN_RESULT_KEY_USERNAME);
        String sdkVersion = Build.VERSION.SDK;
        f params = new f();
        // 签名串: appId + 应用版本 + SDK版本 + 用户名 + 评论内容 + 盐, 取MD5
        StringBuilder encString = new StringBuilder();
        encString.append(appId).append(appVersion).append(sdkVersion).append(userName).append(content)
                .append("YOUR_SIGN_SALT");
        params.a("AppID", "" + appId);
        params.a("CommentContent", content);
        params.a("SdkVersionName", sdkVersion);
        params.a("AppVersionName", appVersion);
        params.a("userName", userName);
        params.a("Enc_String", Md5Hex.md5Hex(encString.toString()));
        request = requestClient.a(b_2.POST, "http://webapi.example/API/MoblieAPIV2/SaveComment", params, callback);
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
        initRequest();
        commentInput = (EditText) findViewById(R.id.comment_et);
        TextView commitView = (TextView) findViewById(R.id.comment_commit);
        TextView cancelView = (TextView) findViewById(R.id.comment_cancel);
        commitView.setOnClickListener(new CommentSubmitListener(this));
        cancelView.setOnClickListener(new CommentCancelListener(this));
    }

}
