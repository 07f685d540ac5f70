/*
 * Camera screen that scans QR codes with the ZXing-based decoding classes and acts on the decoded
 * text. The camera opens only once the preview surface exists: onResume opens it directly if the
 * surface is already there, and otherwise surfaceCreated does. onPause stops the decode handler
 * and the preview. CaptureActivityHandler drives decoding and passes results to handleDecode,
 * which beeps, vibrates and then returns or opens the text.
 */
package com.beltato.android.assistant.content.qrcode.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.actionbarsherlock.view.Menu;
import com.google.zxing.Result;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.qrcode.lib.camera.CameraManager;
import com.beltato.android.assistant.content.qrcode.lib.decoding.CaptureActivityHandler;
import com.beltato.android.assistant.content.qrcode.lib.decoding.InactivityTimer;
import com.beltato.android.assistant.content.qrcode.lib.view.ViewfinderView;
import com.beltato.android.assistant.kitset.basecontent.BaseActivity;
import com.beltato.android.assistant.kitset.util.ToastUtil;

import java.io.IOException;
import java.util.Vector;

public class QrCodeCaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

	/**
	 * Created in initCamera and cleared in onPause, so a non-null value means decoding is set up
	 * for the current resume.
	 */
	private CaptureActivityHandler captureHandler;
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private ViewfinderView viewfinderView;
	private String characterSet;
	private Vector decodeFormats;

	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(
			this);

	private void initCamera(SurfaceHolder holder) {
		try {
			// If the camera cannot be opened the method returns without creating the handler, so
			// no decoding starts.
			CameraManager.getInstance().openDriver(holder);
		} catch (IOException e) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// Made once per resume; onPause clears it so the next resume builds a new one.
		if (captureHandler == null)
			captureHandler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
	}

	private void playBeepAndVibrate() {
		// The beep needs both the ringer check from onResume and a player that was created;
		// vibrate is set on each resume.
		if (playBeep && mediaPlayer != null)
			mediaPlayer.start();
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * If the "flag" extra is "flags", the text goes back to the caller as scan_result. Otherwise
	 * it is opened as a URI with ACTION_VIEW, or shown in a toast when no app opens it (plain
	 * text). Either way the activity finishes.
	 */
	public void handleDecode(Result scanresult, Bitmap bitmap) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String text = scanresult.getText();
		String flag = getIntent().getStringExtra("flag");
		if (flag != null && flag.equals("flags")) {
			Intent data = new Intent();
			data.putExtra("scan_result", text);
			setResult(RESULT_OK, data);
			finish();
		} else {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse(text));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				ToastUtil.showToast(text);
			}
			finish();
		}
	}
	
	/**
	 * @return the captureHandler
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		setContentView(R.layout.activity_qrcode_capture);
		// CameraManager is initialised with the application here, before initCamera or onPause
		// call getInstance.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.getInstance().stopPreview();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitle(R.string.qrcode_capture);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder holder = surfaceView.getHolder();
		// If the surface survived the pause the camera opens at once; otherwise the callback added
		// below opens it in surfaceCreated.
		if (hasSurface)
			initCamera(holder);
		else {
			holder.addCallback(this);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate ringer modes turn the beep off for this resume.
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
			playBeep = false;
		// The player is created once and kept across resumes; if creation returns null, no beep
		// plays.
		if (playBeep && mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(this, R.raw.beep);
			if (mediaPlayer != null)
				mediaPlayer.setOnCompletionListener(beepListener);
		}
		vibrate = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag prevents a second initCamera if this callback fires again while the surface is
		// held.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next resume wait for surfaceCreated before opening the
		// camera.
		hasSurface = false;
	}
	

}
