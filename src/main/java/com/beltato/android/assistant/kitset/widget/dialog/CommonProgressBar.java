/*
 * Vertical, centred container that holds a spinner and a horizontal bar and shows one of them
 * according to the progress style. Progress values are stored in fields and applied to the
 * horizontal bar by a ProgressBarHandler, which reads this view's style and progress directly.
 */
package com.beltato.android.assistant.kitset.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltato.android.assistant.kitset.widget.CommonHorizontalProgressBar;
import com.beltato.android.assistant.kitset.widget.CommonSpinnerProgressBar;

public class CommonProgressBar extends LinearLayout{
	
	private CommonSpinnerProgressBar spinnerBar;
	CommonHorizontalProgressBar horizontalBar;
	/**
	 * setMax and the handler reach the horizontal bar only in the horizontal style.
	 */
	int progressStyle = CommonProgressDialog.STYLE_SPINNER;
	private int max = 0;
	int progress = 0;
	/**
	 * Bound to the looper of the thread that builds the view, so progress set from another thread
	 * reaches the horizontal bar on that thread.
	 */
	private Handler handler = new ProgressBarHandler(this); 
	public CommonProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public CommonProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CommonProgressBar(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context){
		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER);
		spinnerBar = new CommonSpinnerProgressBar(context);
		horizontalBar = new CommonHorizontalProgressBar(context);
		ViewGroup.LayoutParams spinnerBarParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Both bars stay visible until setProgressStyle hides one.
		this.addView(spinnerBar, spinnerBarParams);
		ViewGroup.LayoutParams horizontalBarParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		this.addView(horizontalBar, horizontalBarParams);
	}

	public int getMax() {
		return max;
	}

	public int getProgress() {
		return progress;
	}

	public void setMax(int max) {
		this.max = max;
		// The max reaches the bar only if the horizontal style is already set, so setProgressStyle
		// must come first; a later style change does not apply it again.
		if(progressStyle == CommonProgressDialog.STYLE_HORIZONTAL){
			horizontalBar.setMax(this.max);
		}
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// Each call queues one message, and the handler reads the latest progress field, so a
		// burst of calls ends on the last value.
		handler.sendEmptyMessage(0);
	}
	
	public void setProgressStyle(int style){
		this.progressStyle = style;
		switch(this.progressStyle){
			case CommonProgressDialog.STYLE_HORIZONTAL:
				spinnerBar.setVisibility(View.GONE);
				horizontalBar.setVisibility(View.VISIBLE);
				break;
			case CommonProgressDialog.STYLE_SPINNER:
				spinnerBar.setVisibility(View.VISIBLE);
				horizontalBar.setVisibility(View.GONE);
				break;
		}
	}

}
