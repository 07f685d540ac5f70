/*
 * Icon view that shows the state of a BeltatoDownloadModel. setDownloadModel stores the model,
 * picks the icon with updateImage, then attaches a DownloadClickListener. While attached to a
 * window, it registers an invalidate receiver and a package receiver, both built with this view,
 * and it removes them on detach.
 */
package com.beltato.android.assistant.kitset.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.download.DownloadClickListener;
import com.beltato.android.assistant.kitset.download.DownloadView;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;

public class DownloadImageview extends ImageView implements DownloadView {

	private Context context;

	BeltatoDownloadModel model;

	/**
	 * Created with the view and registered on each attach.
	 */
	private BroadcastReceiver invalidateReceiver = new DownloadImageViewUpdateReceiver(this);
	private ImageViewPackageReceiver packageReceiver;

	public DownloadImageview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DownloadImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DownloadImageview(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Padding is 2 raw pixels on each side, not dp, so it shrinks on dense screens.
		setPadding(2, 2, 2, 2);
	}

	/**
	 * The icon shows the next action rather than the current state: NEW and PAUSE show the wait
	 * icon, and WAIT and DOWNLOADING show the pause icon.
	 */
	void updateImage(BeltatoDownloadModel downloadModel) {
		// PAUSEING has no case and leaves the previous icon in place.
		switch (downloadModel.getState()) {
		case NEW:
			setImageResource(R.drawable.download_status_wait);
			break;
		case WAIT:
			setImageResource(R.drawable.download_status_pause);
			break;
		case DOWNLOADING:
			setImageResource(R.drawable.download_status_pause);
			break;
		case PAUSE:
			setImageResource(R.drawable.download_status_wait);
			break;
		case DOWNLOADED:
			setImageResource(R.drawable.download_status_install);
			break;
		case INSTALLING:
		// INSTALLING and INSTALL_FAILED share the icon with DOWNLOADED.
		case INSTALL_FAILED:
			setImageResource(R.drawable.download_status_install);
			break;
		case INSTALLED:
			setImageResource(R.drawable.download_status_launch);
			break;
		case DOWNLOAD_FAILED:
			setImageResource(R.drawable.download_status_load_failed);
			break;
		// Canceling shows the same icon as a failed download.
		case DOWNLOAD_CANCELING:
			setImageResource(R.drawable.download_status_load_failed);
			break;
		default:
			break;
		}
	}

	/**
	 * The "package" data scheme is needed so the filter matches package broadcasts, whose data are
	 * package: URIs.
	 */
	private void registerPackageReceiver(){
		packageReceiver = new ImageViewPackageReceiver(this);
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
	 * Throws IllegalArgumentException if called without an earlier registerReceivers.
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
		// Receivers are registered before the superclass attach and removed in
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
	 * The icon is updated before the new click listener replaces the old one.
	 */
	public void setDownloadModel(BeltatoDownloadModel downloadModel) {
		model = downloadModel;
		updateImage(model);
		setOnClickListener(new DownloadClickListener(this));
	}

}
