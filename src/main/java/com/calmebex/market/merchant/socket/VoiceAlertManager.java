/*
 * Singleton for chat alert settings and the message beep. The roaming, sound and vibration
 * switches are read from and written to shared preferences. scheduleBeep runs a BeepTask on the
 * shared thread pool, which plays the beep once per run and then waits a second before allowing
 * the next. The MediaPlayer field is shared with the two beep listeners, which start it when
 * prepared and release it when done.
 */
package com.calmebex.market.merchant.socket;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.selnedor.android.library.worker.LoopWorker;
import com.selnedor.android.thread.ThreadPoolManager;
import com.selnedor.android.util.AppContext;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.bean.SPKeyPool;
import com.calmebex.market.merchant.exception.NotLoginException;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.support.SharedPreferencesHelper;
import com.calmebex.market.merchant.support.VibrateUtil;

import java.io.IOException;

public class VoiceAlertManager
{

	private class BeepTask extends LoopWorker
	{
		public BeepTask()
		{
			super(ThreadPoolManager.getInstance().getExecutor());
		}

		@Override
		protected void doWork()
		{
			if (readyToPlay)
				playBeep();
			// at most one beep per second
			try
			{
				Thread.sleep(1000L);
			}
			catch (InterruptedException local)
			{

			}
			// Runs even when the sleep is interrupted, so the next beep is re-enabled either way.
			readyToPlay = true;
		}
	}

	/**
	 * Cleared when a beep starts and set again by BeepTask after its wait; while it is false, no
	 * sound is started.
	 */
	public boolean readyToPlay = true;
	MediaPlayer mediaPlayer;

	private BeepTask playbackTask = null;

	static final VoiceAlertManager instance = new VoiceAlertManager();

	public static VoiceAlertManager getInstance()
	{
		return instance;
	}

	public boolean isRoamingEnabled()
	{
		String value = SharedPreferencesHelper.getString(SPKeyPool.LiXi.class,
				"MOUMOUSET_ROAM", "yes");
		// Only the exact value "no" disables roaming, and a missing key reads as "yes".
		return !"no".equals(value);
	}

	public void disableRoaming()
	{
		SharedPreferencesHelper.put(SPKeyPool.LiXi.class, "MOUMOUSET_ROAM", "no");
	}

	public void enableRoaming() throws NotLoginException
	{
		SharedPreferencesHelper.put(SPKeyPool.LiXi.class, "MOUMOUSET_ROAM", "yes");
		// Turning roaming on clears the facade's stored message ids, then requests history for
		// every private-chat partner.
		MoumouFacade.getInstance().clearMsgIds();
		RecentContactCache.getInstance().fetchPrivateChatUsers();
	}

	public void onMessageReceived(String userName)
	{
		MoumouFacade.getInstance().removeMsgId(userName);
		RecentContactCache.getInstance().loadUserInfo(userName);
	}

	public boolean isSoundEnabled()
	{
		String value = SharedPreferencesHelper.getString(SPKeyPool.LiXi.class,
				"MOUMOUSET_SOUND", "on");
		// Unlike roaming, only the exact value "on" enables sound, and a missing key reads as
		// "on"; vibration works the same way.
		return "on".equals(value);
	}

	public boolean isVibrationEnabled()
	{
		String value = SharedPreferencesHelper.getString(SPKeyPool.LiXi.class,
				"MOUMOUSET_VIBRATION", "on");
		return "on".equals(value);
	}

	public void scheduleBeep()
	{
		// The first call creates the worker; later calls signal the one already created.
		if (playbackTask == null)
			playbackTask = new BeepTask();
		else
			playbackTask.signal();
	}

	private void playBeep()
	{
		if (isSoundEnabled() && readyToPlay)
		{
			readyToPlay = false;
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
			mediaPlayer.setOnCompletionListener(new BeepCompletionListener(this));
			Resources resources = AppContext.getContext().getResources();
			AssetFileDescriptor assetFileDescriptor = resources
					.openRawResourceFd(R.raw.beep);
			try
			{
				mediaPlayer.setDataSource(
						assetFileDescriptor.getFileDescriptor(),
						assetFileDescriptor.getStartOffset(),
						assetFileDescriptor.getLength());
				// The raw resource lies inside the package, so the offset and length select its
				// bytes; the descriptor is closed once the player has been given it.
				assetFileDescriptor.close();
				mediaPlayer.setVolume(1f, 1f);
				mediaPlayer.setOnPreparedListener(new BeepPreparedListener(this));
				// Starting playback is left to BeepPreparedListener, and BeepCompletionListener
				// releases the player at the end.
				mediaPlayer.prepare();
				mediaPlayer.setLooping(false);
			}
			catch (IOException ioExp)
			{

			}
		}
		// Vibration depends neither on the sound setting nor on readyToPlay.
		if (isVibrationEnabled())
		{
			VibrateUtil.vibrate();
		}
	}
}
