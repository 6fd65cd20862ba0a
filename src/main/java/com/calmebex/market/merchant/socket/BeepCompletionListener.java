/*
 * Completion callback that stops and releases the manager's player, then clears the field so the
 * next beep builds a fresh MediaPlayer.
 */
package com.calmebex.market.merchant.socket;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoiceAlertManager manager;

	BeepCompletionListener(VoiceAlertManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		manager.mediaPlayer.stop();
		manager.mediaPlayer.release();
		manager.mediaPlayer = null;
	}

}
