/*
 * Coordinates scanning between the main thread and a separate decode thread. The constructor
 * starts that thread, starts the camera preview and requests the first frame, which the camera
 * delivers to the DecodeHandler as a DECODE message. The decode thread replies with
 * DECODE_SUCCEEDED or DECODE_FAILED. A failure requests the next frame, while a success passes the
 * result to the activity and requests none, so scanning stops there. The camera must already be
 * open, or the preview start and the request do nothing.
 */
package com.beltato.android.assistant.content.qrcode.lib.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.beltato.android.assistant.content.qrcode.activity.QrCodeCaptureActivity;
import com.beltato.android.assistant.content.qrcode.lib.camera.CameraManager;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Runs on the main thread while the capture screen scans: starts the preview and the decode
 * thread, asks the camera for one frame at a time, and hands a decoded result to the activity.
 */
public final class CaptureActivityHandler extends Handler {

	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;

	private final QrCodeCaptureActivity activity;
	private final HandlerThread decodeThread;
	private final DecodeHandler decodeHandler;

	public CaptureActivityHandler(QrCodeCaptureActivity activity, Vector decodeFormats,
			String characterSet) {
		this.activity = activity;
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, decodeFormats,
				characterSet);
		CameraManager.getInstance().startPreview();
		CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case DECODE_SUCCEEDED:
			activity.handleDecode((Result) message.obj, null);
			break;
		case DECODE_FAILED:
			// 没有识别出来, 再取下一帧
			CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
			break;
		}
	}

	public void quitSynchronously() {
		// Joining waits for the decode thread to end, so it can post no further results; the
		// removes then drop any that are already queued.
		decodeThread.quit();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
