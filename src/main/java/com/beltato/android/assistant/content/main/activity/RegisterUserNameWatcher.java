/*
 * Toggles userNameIcon and deleteUserNameIcon on the register screen: any change shows the
 * selected icon and makes deleteUserNameIcon visible, and an empty field afterwards reverts both.
 */
package com.beltato.android.assistant.content.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.beltato.android.assistant.R;

class RegisterUserNameWatcher implements TextWatcher {
  final RegisterActivity activity;

  RegisterUserNameWatcher(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s) {
    // onTextChanged runs before this method, so clearing the field ends with the plain icon and a
    // hidden deleteUserNameIcon.
    if ("".equals(activity.userNameEdit.getText().toString())) {
      activity.userNameIcon.setBackgroundResource(R.drawable.user_name_ico);
      activity.deleteUserNameIcon.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    activity.userNameIcon.setBackgroundResource(R.drawable.user_name_select_ico);
    activity.deleteUserNameIcon.setVisibility(View.VISIBLE);
  }
}
