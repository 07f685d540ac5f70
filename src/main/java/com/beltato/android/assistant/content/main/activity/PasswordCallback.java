/*
 * Handles the forgotten-password response by result code, dismissing progress first on every
 * listed code. Code 0 shows the success and email-exists layouts with the entered email and a back
 * label; code 4 shows the email-not-found layout and the back label; codes 3 and 1 only show a
 * toast. Network failures and exceptions dismiss progress and show the failure toast.
 */
package com.beltato.android.assistant.content.main.activity;

import android.view.View;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.protocol.parser.LoginResultParser;
import com.beltato.android.assistant.kitset.util.ToastUtil;

class PasswordCallback extends ResponseHandler {
	private final ForgetPwdActivity activity;
	
	PasswordCallback (final ForgetPwdActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onStart() {
	}
	
	@Override
	public void onFailure(HttpError exception, String msg) {
		activity.dismissProgress();
		exception.printStackTrace();
		ToastUtil.showToastResource(R.string.find_pwd_result_fail);
	}
	
	@Override
	public void onSuccess(HttpResult result) {
		try {
			// Same parse-and-switch pattern as LoginCallback; a code not listed here leaves the
			// progress showing and shows no toast.
			switch(LoginResultParser.parseLoginResult((String)result.result).loginResultCode) {
				case 0: {
					activity.dismissProgress();
					activity.nextText.setText(activity.getString(R.string.forget_pwd_back));
					// Copies the trimmed email into the result text, so the success view names the
					// address that was entered.
					activity.emailText.setText(activity.emailEdit.getText().toString().trim());
					
					activity.findPwdLayout.setVisibility(View.GONE);
					activity.succeedLayout.setVisibility(View.VISIBLE);
					activity.emailExistLayout.setVisibility(View.VISIBLE);
					
					// Set false for code 0 and true for code 4; only these two paths touch the
					// flag here.
					activity.showingResult = false;
					ToastUtil.showToast(activity.getString(R.string.find_pwd_result_succedd));
					break;
				}
				case 4: {
					activity.dismissProgress();
					activity.findPwdLayout.setVisibility(View.GONE);
					activity.succeedLayout.setVisibility(View.GONE);
					
					activity.emailNotExistLayout.setVisibility(View.VISIBLE);
					activity.nextText.setText(activity.getResources().getString(R.string.forget_pwd_back));
					
					activity.showingResult = true;
					ToastUtil.showToast(activity.getString(R.string.find_pwd_result_username_unemail));
					break;
				}
				case 3: {
					activity.dismissProgress();
					ToastUtil.showToast(activity.getString(R.string.find_pwd_result_username_unexist));
					break;
				}
				case 1: {
					activity.dismissProgress();
					ToastUtil.showToast(activity.getString(R.string.find_pwd_result_fail));
					break;
				}
			}
		} catch (Exception e) {
			activity.dismissProgress();
			e.printStackTrace();
			ToastUtil.showToastResource(R.string.find_pwd_result_fail);
		}
	}
}
