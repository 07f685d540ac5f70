/*
 * Keeps a password field's side icon in step with its text, on either the register or the login
 * screen.
 */
package com.beltato.android.assistant.content.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.beltato.android.assistant.R;

/**
 * highlights the password icon while typing and resets it once the field is empty (the password
 * field shares the user name field's icon pair)
 */
class PasswordTextWatcher implements TextWatcher {
  final TextView passwordEdit;
  final View pwdIcon;

  /**
   * Both constructors copy the activity's view fields at once, so those fields must already be set
   * when the watcher is created.
   */
  PasswordTextWatcher(RegisterActivity activity) {
    this.passwordEdit = activity.pwdEdit;
    this.pwdIcon = activity.pwdIcon;
  }

  PasswordTextWatcher(APPLoginActivity activity) {
    this.passwordEdit = activity.passwordEdit;
    this.pwdIcon = activity.pwdIcon;
  }

  @Override
  public void afterTextChanged(Editable s) {
    if ("".equals(passwordEdit.getText().toString())) {
      pwdIcon.setBackgroundResource(R.drawable.user_name_ico);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Runs on every edit, deletions included, and before afterTextChanged. afterTextChanged then
    // restores the plain icon once the last character is gone.
    pwdIcon.setBackgroundResource(R.drawable.user_name_select_ico);
  }
}
