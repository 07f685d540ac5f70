/*
 * Turns a raw preview frame into a barcode result on the decode thread's looper. The constructor
 * fixes the reader's hints once. Each DECODE message then builds a luminance source over the whole
 * frame, binarizes it and asks the reader for a result. It always replies to the
 * CaptureActivityHandler with exactly one success or failure message.
 */
package com.beltato.android.assistant.content.qrcode.lib.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs on the decode thread: decodes one preview frame (its Y plane) and tells the
 * CaptureActivityHandler whether a code was found.
 */
final class DecodeHandler extends Handler {

	private final CaptureActivityHandler activityHandler;
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();

	DecodeHandler(Looper looper, CaptureActivityHandler activityHandler, Vector decodeFormats,
			String characterSet) {
		super(looper);
		this.activityHandler = activityHandler;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// 没有指定格式时只识别二维码
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats != null ? decodeFormats
				: Collections.singletonList(BarcodeFormat.QR_CODE));
		if (characterSet != null)
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		// The hints stay on the reader for every later decodeWithState call, so they are not set
		// again for each frame.
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == CaptureActivityHandler.DECODE)
			decode((byte[]) message.obj, message.arg1, message.arg2);
	}

	private void decode(byte[] data, int width, int height) {
		Result result = null;
		// The source reads one luminance byte per pixel from the start of data; the crop covers
		// the full frame and the image is not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
				width, height, false);
		try {
			result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
		} finally {
			// Reset runs whether or not decoding threw, so the reader's state is cleared before
			// the next frame.
			multiFormatReader.reset();
		}
		if (result != null)
			Message.obtain(activityHandler, CaptureActivityHandler.DECODE_SUCCEEDED, result)
					.sendToTarget();
		else
			Message.obtain(activityHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
	}
}
