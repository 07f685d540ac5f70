/*
 * Login screen that checks that the user name and password fields are not blank, shows a progress
 * dialog, and posts both values plus an MD5 digest to the member login endpoint. Views are wired
 * in onCreate through initViews, which ends by creating the HTTP client and the LoginCallback, so
 * both exist before any tap can reach doLogin. The callback is built with this activity, and
 * dismissProgress closes the dialog that the login tap opened.
 */
package com.beltato.android.assistant.content.main.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.basecontent.BaseNoDrawerActivity;
import com.beltato.android.assistant.kitset.util.ToastUtil;
import com.beltato.android.assistant.kitset.digest.Md5Hex;

public class APPLoginActivity extends BaseNoDrawerActivity implements
		View.OnClickListener {
	EditText userNameEdit;
	ImageView userNameIcon;
	EditText passwordEdit;
	ImageView pwdIcon;
	private ImageView visiblePwdEye;
	ImageView deleteUserNameIcon;
	private TextView loginText;
	private TextView registerText;
	private TextView forgetPwdText;
	private ProgressDialog progressDialog;
	/**
	 * Whether the password is shown as plain text; it starts false, so the first tap on the eye
	 * icon reveals it and the next tap hides it again.
	 */
	private boolean pwdVisible = false;
	private HttpClient httpClient;
	private ResponseHandler loginCallback;
	/**
	 * Handle of the pending login request, kept so doLogin can cancel it before sending another.
	 */
	private RequestHandle loginCall;
	private final int codeNone = 0;
	private final int codeFirst = 1;
	private final int codeSecond = 2;
	private final int codeThird = 3;
	private final int codeFourth = 4;

	/**
	 * Cancels the dialog and drops the reference; a second call, or a call before any login, does
	 * nothing because of the null check.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	/**
	 * Cancelling the previous call first keeps at most one login request pending, so repeated taps
	 * send only the newest credentials.
	 */
	private void doLogin(String username, String userpwd) {
		if (loginCall != null) {
			loginCall.cancel();
			loginCall = null;
		}
		RequestParams params = new RequestParams();
		// The digest is the MD5 hex of user name, password and the fixed key joined with no
		// separator; for example, name "u1" and password "p2" hash the string "u1p2" followed by
		// the key.
		String Enc_String = Md5Hex.md5Hex(String.format("%s%s%s", username,
				userpwd, "YOUR_ENC_KEY"));
		params.addParameter("UserName", username);
		params.addParameter("Password", userpwd);
		params.addParameter("Enc_String", Enc_String);
		loginCall = httpClient.send(HttpMethod.POST,
				"https://webapi.example/API/MemberApI/Login", params,
				loginCallback);
		getRegistry().register(loginCall);
	}

	/**
	 * Must run before any login tap, since doLogin uses httpClient and loginCallback; initViews
	 * calls it last.
	 */
	private void initRequest() {
		httpClient = new HttpClient();
		loginCallback = new LoginCallback(this);
	}

	private void initViews() {
		userNameEdit = (EditText) findViewById(R.id.user_name);
		passwordEdit = (EditText) findViewById(R.id.pwd);
		userNameIcon = (ImageView) findViewById(R.id.user_name_ico);
		pwdIcon = (ImageView) findViewById(R.id.pwd_ico);
		visiblePwdEye = (ImageView) findViewById(R.id.visiable_pwd_eye);
		deleteUserNameIcon = (ImageView) findViewById(R.id.delete_user_name_ico);
		userNameEdit.addTextChangedListener(new LoginUserNameWatcher(this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		visiblePwdEye.setOnClickListener(this);
		deleteUserNameIcon.setOnClickListener(this);
		// 登陆与注册
		loginText = (TextView) findViewById(R.id.tx_login);
		registerText = (TextView) findViewById(R.id.register_user);
		forgetPwdText = (TextView) findViewById(R.id.forget_pwd);
		loginText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
		initRequest();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 密码眼睛的可见与不可见
		case R.id.visiable_pwd_eye:
			// Each branch ends in its own break; without one the case would fall through and clear
			// the user name.
			if (!pwdVisible) {
				pwdVisible = true;
				visiblePwdEye.setBackgroundResource(R.drawable.pwd_visible);
				// 文本可见方法
				passwordEdit.setTransformationMethod(null);
				break;
			} else {
				pwdVisible = false;
				visiblePwdEye.setBackgroundResource(R.drawable.pwd_invisible);
				// 文本隐藏
				passwordEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				break;
			}
			// 删除用户名
		case R.id.delete_user_name_ico:
			userNameEdit.setText("");
			break;
		// 登陆
		case R.id.tx_login:
			// Trim is used only for the blank check; doLogin receives the untrimmed text, so
			// surrounding spaces are both sent and hashed.
			if ("".equals(userNameEdit.getText().toString().trim())) {
				ToastUtil.showToast(getResources().getString(
						R.string.register_user_name_et));
			} else if ("".equals(passwordEdit.getText().toString().trim())) {
				ToastUtil.showToast(getResources().getString(
						R.string.register_pwd_et));
			} else {
				progressDialog = ProgressDialog.show(APPLoginActivity.this,
						null, getString(R.string.logining));
				// Taps outside the dialog do not close it.
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				doLogin(userNameEdit.getText().toString(), passwordEdit
						.getText().toString());
			}
			break;
		// 跳转到注册页面
		case R.id.register_user:
			Intent registerIntent = new Intent(this, RegisterActivity.class);
			startActivity(registerIntent);
			break;
		// 跳转到忘记密码页面
		case R.id.forget_pwd:
			Intent intent = new Intent(this, ForgetPwdActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, whose findViewById calls would otherwise find
		// no views.
		setContentView(R.layout.activity_app_login);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
