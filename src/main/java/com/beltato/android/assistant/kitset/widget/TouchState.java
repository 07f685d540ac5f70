package com.beltato.android.assistant.kitset.widget;

/** 按下状态 */
enum TouchState {
	/**
	 * PressFlipTextView.dispatchTouchState reads this on every frame.
	 */
	NOT_TOUCH/* 不是按下状态 */,
	TOUCH_DOWN/* 在按下并保持的过程中 */,
	TOUCH_UP/* 按下之后手指弹起的过程中 */,
}
