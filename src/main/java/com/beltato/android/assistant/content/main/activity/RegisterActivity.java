/*
 * Collects a user name, password, repeated password and email, checks them in a fixed order, and
 * then posts them with a signature to the member registration endpoint. onClick drives everything:
 * it toggles the agreement flag and the password visibility, clears the user name, opens the
 * protocol page, and for the register button runs the checks. Only when every check passes does it
 * show a progress dialog and call doRegister. doRegister sends the request through the HttpClient
 * and RegisterCallback set up in initNetwork. dismissProgress is not private, so other classes in
 * the package can close the dialog.
 */
package com.beltato.android.assistant.content.main.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseNoDrawerActivity implements
		View.OnClickListener {
	EditText userNameEdit;

	EditText pwdEdit;

	private EditText rePwdEdit;

	private EditText emailEdit;

	private TextView registerButton;

	private TextView registerIcon;

	private TextView protocolView;

	private final int stateZero = 0;

	private final int stateOne = 1;

	private final int stateEleven = 11;

	private final int stateTwelve = 12;

	private ProgressDialog progressDialog;

	// 密码是否可见
	private boolean pwdVisible = false;

	private ImageView visiblePwdIcon;

	private HttpClient httpClient;

	private RequestHandle request;

	private ResponseHandler callback;

	/**
	 * The trimmed user name must be at least this long; "ab" is rejected and "abc" is accepted.
	 */
	private int minUserNameLength = 3;

	public static boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(email);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	ImageView userNameIcon;

	ImageView pwdIcon;

	ImageView deleteUserNameIcon;

	/**
	 * 是否同意用户协议
	 */
	private boolean agreeSelected = false;

	private void initViews() {

		registerButton = (TextView) findViewById(R.id.register);
		registerIcon = (TextView) findViewById(R.id.register_ico);
		protocolView = (TextView) findViewById(R.id.protocol);
		userNameEdit = (EditText) findViewById(R.id.user_name);
		userNameIcon = (ImageView) findViewById(R.id.user_name_ico);
		deleteUserNameIcon = (ImageView) findViewById(R.id.delete_user_name_ico);
		pwdIcon = (ImageView) findViewById(R.id.pwd_ico);
		visiblePwdIcon = (ImageView) findViewById(R.id.visiable_pwd_eye);
		pwdEdit = (EditText) findViewById(R.id.pwd);
		rePwdEdit = (EditText) findViewById(R.id.re_pwd);
		emailEdit = (EditText) findViewById(R.id.email);

		userNameEdit.addTextChangedListener(new RegisterUserNameWatcher(this));
		pwdEdit.addTextChangedListener(new PasswordTextWatcher(this));

		registerButton.setOnClickListener(this);
		registerIcon.setOnClickListener(this);
		deleteUserNameIcon.setOnClickListener(this);
		visiblePwdIcon.setOnClickListener(this);
		protocolView.setOnClickListener(this);
	}

	private void doRegister(String userName, String pwd, String email) {
		// Cancels any earlier request so that only the latest one is in flight for the shared
		// callback.
		if (request != null) {
			request.cancel();
			request = null;
		}
		RequestParams params = new RequestParams();

		// 请求签名：字段拼接私钥后取摘要
		String enc_string = Md5Hex
				.md5Hex(userName + pwd + email + "PRIVATE_KEY_PLACEHOLDER");

		params.addParameter("UserName", userName);
		params.addParameter("Password", pwd);
		params.addParameter("Email", email);
		params.addParameter("Enc_String", enc_string);

		request = httpClient
				.send(
						HttpMethod.POST,
						"http://webapi.member-service.example/API/MemberApI/Register",
						params, callback);

		// request keeps the handle so the next doRegister can cancel it; the handle is also passed
		// to getRegistry().
		getRegistry().register(request);
	}

	/**
	 * Cancels the dialog and nulls the field, so a second call does nothing.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	private void initNetwork() {
		httpClient = new HttpClient();
		callback = new RegisterCallback(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_ico:
			// 同意协议
			if (!agreeSelected) {
				agreeSelected = true;
				registerIcon.setBackgroundResource(R.drawable.register_ico_select);
			} else {
				agreeSelected = false;
				registerIcon.setBackgroundResource(R.drawable.register_ico);
			}
			break;
		case R.id.protocol: {
			Uri uri = Uri.parse(getString(R.string.register_protocol_url));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		}
		case R.id.delete_user_name_ico:
			userNameEdit.setText("");
			break;
		case R.id.visiable_pwd_eye:
			// Setting the transformation method to null shows the password as plain text;
			// restoring PasswordTransformationMethod masks it again.
			if (!pwdVisible) {
				pwdVisible = true;
				visiblePwdIcon.setBackgroundResource(R.drawable.pwd_visible);
				pwdEdit.setTransformationMethod(null);
			} else {
				pwdVisible = false;
				visiblePwdIcon
						.setBackgroundResource(R.drawable.pwd_invisible);
				pwdEdit.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
			break;
		case R.id.register:

			// 用户名不能为空
			if ("".equals(userNameEdit.getText().toString().trim())) {
				ToastUtil
						.showToast(getResources().getString(
								R.string.register_user_name_et));
				break;
			}
			// An empty name and a too-short name show the same message.
			if (userNameEdit.getText().toString().trim().length() < minUserNameLength) {
				ToastUtil
						.showToast(getResources().getString(
								R.string.register_user_name_et));
				break;
			}
			// 密码不能含有空格
			int indexSpace = pwdEdit.getText().toString()
					.indexOf(" ");
			if (indexSpace != -1) {
				ToastUtil
						.showToast(getResources().getString(
								R.string.register_result_pwd_include_space));
				break;
			}
			// 密码不能为空
			if ("".equals(pwdEdit.getText().toString().trim())) {
				ToastUtil.showToast(getResources().getString(
						R.string.register_pwd_et));
				break;
			}

			// 重复密码不能为空
			if ("".equals(rePwdEdit.getText().toString().trim())) {
				ToastUtil.showToast(getResources().getString(
						R.string.register_re_pwd_et));
				break;
			}

			// 密码与重复密码一致判断
			if (!pwdEdit.getText().toString().trim()
					.equals(rePwdEdit.getText().toString().trim())) {
				ToastUtil.showToast(getResources().getString(
						R.string.register_re_pwd_comparison));
				break;
			}

			// 邮箱地址不为空
			if ("".equals(emailEdit.getText().toString().trim())) {
				ToastUtil.showToast(getResources().getString(
						R.string.register_email_et));
				break;
			}

			// 邮箱格式判断
			if (!isEmailValid(emailEdit.getText().toString())) {
				ToastUtil.showToast(getResources().getString(
						R.string.register_email_format_error));
				break;
			}

			progressDialog = ProgressDialog.show(this, null,
					getString(R.string.registering));
			// Stops a touch outside the dialog from dismissing it while the request runs.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			doRegister(userNameEdit.getText().toString().trim(), pwdEdit
					.getText().toString().trim(), emailEdit.getText()
					.toString().trim());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initViews();
		initNetwork();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
