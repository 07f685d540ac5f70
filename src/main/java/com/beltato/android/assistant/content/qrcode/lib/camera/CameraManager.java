/*
 * Keeps one shared camera and delivers preview frames one at a time. openDriver opens the camera
 * and binds it to a surface, startPreview starts it, and each requestPreviewFrame arms a single
 * callback that sends the next frame to the given handler. Callers must open, then start, then
 * request; a request made while the camera is closed or not previewing is dropped. stopPreview
 * releases the camera, so the sequence starts over with openDriver.
 */
package com.beltato.android.assistant.content.qrcode.lib.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 摄像头管理: opens the camera on the preview surface, runs the preview, and hands one preview frame
 * at a time to a handler (obj = the frame's bytes, arg1/arg2 = the preview width/height).
 */
public final class CameraManager {

	/**
	 * Set once by init; getInstance returns null until init has run.
	 */
	private static CameraManager cameraManager;

	private Camera camera;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Size size = camera.getParameters().getPreviewSize();
			if (previewHandler != null) {
				previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
				// The handler is cleared after one send, so each request yields at most one
				// message even if another frame arrives.
				previewHandler = null;
			}
		}
	};

	public static void init(Context context) {
		if (cameraManager == null)
			cameraManager = new CameraManager();
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null)
				throw new IOException();
		}
		camera.setPreviewDisplay(holder);
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/**
	 * Stops the preview and gives the camera back; openDriver opens it again.
	 */
	public void stopPreview() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to handler as a message of the given what.
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			// A one-shot callback fires for a single frame and is then removed by the camera, so
			// every frame needs a new request.
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}
}
