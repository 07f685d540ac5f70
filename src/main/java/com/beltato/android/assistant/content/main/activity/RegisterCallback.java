/*
 * Handles the response to a registration request. Failures and replies that cannot be parsed show
 * a failure toast, and the parsed result code selects success or one of three failure messages. On
 * success the trimmed user name is saved and the user is taken to the main screen.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.Intent;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.protocol.parser.UserRegisterParser;
import com.beltato.android.assistant.kitset.util.PreferenceUtils;
import com.beltato.android.assistant.kitset.util.ToastUtil;

class RegisterCallback extends ResponseHandler {
  final RegisterActivity activity;

  RegisterCallback(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onFailure(HttpError error, String content) {
    activity.dismissProgress();
    error.printStackTrace();
    ToastUtil.showToastResource(R.string.register_result_fail);
  }

  @Override
  public void onSuccess(HttpResult result) {
    try {
      switch (UserRegisterParser.parseUserRegister((String) result.result).loginResultCode) {
      case 0:
        activity.dismissProgress();
        // Saved under the preference key loginResultKeyUserName, with the value read from the
        // field when the response arrives.
        PreferenceUtils.putString(activity, "loginResultKeyUserName",
            activity.userNameEdit.getText().toString().trim());
        ToastUtil.showToastResource(R.string.register_result_succeed);
        Intent intent = new Intent(activity, MMainUIActivity.class);
        // CLEAR_TOP removes any activities above an existing main screen in the task, and finish
        // also closes this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        break;
      case 1:
        activity.dismissProgress();
        ToastUtil.showToastResource(R.string.register_result_fail);
        break;
      case 11:
        activity.dismissProgress();
        ToastUtil.showToastResource(R.string.register_result_user_name_exist);
        break;
      case 12:
        activity.dismissProgress();
        ToastUtil.showToastResource(R.string.register_result_email_exist);
        break;
      }
    } catch (Exception e) {
      // Any exception raised while parsing or handling the reply, not only JSON errors, ends in
      // the failure toast.
      activity.dismissProgress();
      e.printStackTrace();
      ToastUtil.showToastResource(R.string.register_result_fail);
    }
  }
}
