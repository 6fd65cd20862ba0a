/*
 * Preparation callback that starts playback on the manager's current player once it is ready.
 */
package com.calmebex.market.merchant.socket;

import android.media.MediaPlayer;

class BeepPreparedListener implements MediaPlayer.OnPreparedListener
{
	final VoiceAlertManager manager;

	BeepPreparedListener(VoiceAlertManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		manager.mediaPlayer.start();
	}
}
