/*
 * Completion listener for the scan beep that rewinds the player to the start, so the next start()
 * plays the whole sound again.
 */
package com.beltato.android.assistant.content.qrcode.activity;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

	final QrCodeCaptureActivity activity;

	BeepCompletionListener(QrCodeCaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
