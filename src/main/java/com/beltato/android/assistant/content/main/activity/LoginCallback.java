/*
 * Handles the login response by parsing a result code; each known code dismisses the progress
 * dialog and shows its own toast. Code 0 also saves the trimmed user name and the password digest
 * to preferences and closes the login screen. A network failure, or any exception while parsing or
 * handling, ends the same way: progress dismissed and the generic failure toast.
 */
package com.beltato.android.assistant.content.main.activity;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.protocol.parser.UserLoginParser;
import com.beltato.android.assistant.kitset.digest.Md5Hex;
import com.beltato.android.assistant.kitset.util.PreferenceUtils;
import com.beltato.android.assistant.kitset.util.ToastUtil;

class LoginCallback extends ResponseHandler {
	private final APPLoginActivity activity;
	
	LoginCallback (APPLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
	}
	
	@Override
	public void onFailure(HttpError exception, String msg) {
		activity.dismissProgress();
		exception.printStackTrace();
		ToastUtil.showToastResource(R.string.login_result_fail);
	}
	
	@Override
	public void onSuccess(HttpResult result) {
		try {
			// The switch reads loginResultCode straight from the parser; a code not listed here
			// leaves the progress showing and shows no toast.
			switch(UserLoginParser.parseUserLogin((String)result.result).loginResultCode) {
				case 0: {
					activity.dismissProgress();
					// The value is read from the edit field when the response arrives and trimmed,
					// so it is whatever the field holds at that moment.
					PreferenceUtils.putString(activity, "loginResultKeyUserName", activity.userNameEdit.getText().toString().trim());
					// only a digest of the password is kept, never the password itself
					PreferenceUtils.putString(activity, "loginResultKeyPwd", Md5Hex.md5Hex(activity.passwordEdit.getText().toString().trim()));
					ToastUtil.showToastResource(R.string.login_result_succeed);
					activity.finish();
					break;
				}
				case 1: {
					activity.dismissProgress();
					ToastUtil.showToastResource(R.string.login_result_pwd_error);
					break;
				}
				case 4: {
					activity.dismissProgress();
					ToastUtil.showToastResource(R.string.login_result_email_unexist);
					break;
				}
				case 2: {
					activity.dismissProgress();
					ToastUtil.showToastResource(R.string.login_result_user_disable);
					break;
				}
				case 3: {
					activity.dismissProgress();
					ToastUtil.showToastResource(R.string.login_result_user_name_error);
					break;
				}
			}
		} catch(Exception e) {
			activity.dismissProgress();
			e.printStackTrace();
			ToastUtil.showToastResource(R.string.login_result_fail);
		}
	}
}
