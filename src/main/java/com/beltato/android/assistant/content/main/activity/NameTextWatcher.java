/*
 * Keeps the name field's icon and clear button in step with its text: any change shows the
 * selected icon and the clear button, and once the field ends up empty both return to the idle
 * state.
 */
package com.beltato.android.assistant.content.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.beltato.android.assistant.R;

class NameTextWatcher implements TextWatcher {
	private final ForgetPwdActivity activity;
	
	NameTextWatcher (final ForgetPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if ("".equals(activity.nameEdit.getText().toString())) {
			activity.nameIcon.setBackgroundResource(R.drawable.user_name_ico);
			activity.deleteNameIcon.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs before afterTextChanged, so an edit that empties the field still ends in the idle
		// state.
		activity.nameIcon.setBackgroundResource(R.drawable.user_name_select_ico);
		activity.deleteNameIcon.setVisibility(View.VISIBLE);
	}
}
