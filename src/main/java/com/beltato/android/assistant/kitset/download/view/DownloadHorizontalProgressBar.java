/*
 * Horizontal progress bar that mirrors a BeltatoDownloadModel. The range is fixed at 0–100, and
 * updateProgress sets the bar to the downloaded percentage: blue while PAUSE, dark orange in every
 * other state. While attached to a window, it registers an invalidate receiver and a package
 * receiver, both built with this bar, and it unregisters them on detach.
 */
package com.beltato.android.assistant.kitset.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.download.DownloadState;
import com.beltato.android.assistant.kitset.download.DownloadView;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.widget.CommonHorizontalProgressBar;

public class DownloadHorizontalProgressBar extends CommonHorizontalProgressBar implements DownloadView {

	private Context context;

	BeltatoDownloadModel model;

	/**
	 * Created with the view and registered each time the view is attached.
	 */
	private BroadcastReceiver invalidateReceiver = new DownloadProgressBarUpdateReceiver(this);
	private ProgressBarPackageReceiver packageReceiver;

	public DownloadHorizontalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DownloadHorizontalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DownloadHorizontalProgressBar(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// A maximum of 100 lets the percentage from updateProgress be passed to setProgress as it
		// is.
		setMax(100);
	}

	void updateProgress(BeltatoDownloadModel downloadModel) {
		// Only PAUSE gets blue; WAIT and the finished states get the same orange as DOWNLOADING.
		if (downloadModel.getState() == DownloadState.PAUSE) {
			setProgressColor(getResources().getColor(R.color.common_blue));
		} else {
			setProgressColor(getResources().getColor(R.color.common_orange_dark));
		}
		// The int cast truncates: 999 of 1000 bytes gives 99.9, which shows as 99.
		setProgress((int) ((float) downloadModel.getDownloadedSize() * 100 / downloadModel.getFileSize()));
	}

	/**
	 * The filter needs the "package" scheme to match package broadcasts, whose data are package:
	 * URIs.
	 */
	private void registerPackageReceiver(){
		packageReceiver = new ProgressBarPackageReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		intentFilter.addDataScheme("package");
		context.registerReceiver(packageReceiver, intentFilter);
	}

	public void registerReceivers() {
		IntentFilter filter = new IntentFilter("com.zalrezo.kaopumobile.lib.download.DownloadConstant.broadcast_action_invalidate");
		context.registerReceiver(invalidateReceiver, filter);
		registerPackageReceiver();
	}

	/**
	 * Throws IllegalArgumentException if the receivers were not registered first, so this must
	 * follow registerReceivers.
	 */
	public void unregisterReceivers() {
		context.unregisterReceiver(invalidateReceiver);
		context.unregisterReceiver(packageReceiver);
	}


	@Override
	public BeltatoDownloadModel getDownloadModel() {
		return model;
	}

	@Override
	protected void onAttachedToWindow() {
		// Receivers are registered before the superclass attach runs, and removed in
		// onDetachedFromWindow before its superclass call.
		registerReceivers();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		unregisterReceivers();
		super.onDetachedFromWindow();
	}

	/**
	 * Draws the new model's progress at once; there is no click listener, unlike DownloadButton
	 * and DownloadImageview.
	 */
	public void setDownloadModel(BeltatoDownloadModel downloadModel) {
		model = downloadModel;
		updateProgress(model);
	}

}
