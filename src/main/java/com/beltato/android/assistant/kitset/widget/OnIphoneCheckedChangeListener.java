package com.beltato.android.assistant.kitset.widget;

/**
 * Callback handed the IphoneCheckBox involved and a boolean checked state.
 */
public interface OnIphoneCheckedChangeListener {
	void onCheckChanged(IphoneCheckBox checkBox,
			boolean isChecked);

}
