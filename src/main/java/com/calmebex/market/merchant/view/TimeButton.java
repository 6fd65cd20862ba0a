/*
 * A button that counts down after a click: it runs the outside click listener, disables itself and
 * shows the seconds left, then a Timer ticks once a second through CountdownTask and
 * CountdownHandler until the time runs out and the send text returns. remainingMillis,
 * countdownText, sendText, handler and stopTimer are package-private for those two classes.
 * saveState and restoreState carry a running countdown across leaving the screen through
 * SharedPreferencesHelper, storing the remaining time and the wall-clock exit time.
 */
package com.calmebex.market.merchant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.calmebex.market.merchant.bean.SPKeyPool;
import com.calmebex.market.merchant.support.SharedPreferencesHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时Button
 */
public class TimeButton extends Button implements View.OnClickListener {

	// 总时间
	private long totalMillis = 60000;
	// 每次倒时剩余时间
	long remainingMillis;

	/**
	 * 定时器
	 */
	private Timer timer;
	/**
	 * A TimerTask can be scheduled only once, so startTimer builds a new one each time.
	 */
	private TimerTask timerTask;

	/**
	 * handler消息机制来更新（主UI界面）,因为TimerTask运行在子线程
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new CountdownHandler(this);

	// 外部设置的点击监听器
	private View.OnClickListener userClickListener;

	/**
	 * Read only by startTimer, so a change applies from the next countdown; returns this for
	 * chaining.
	 */
	public TimeButton setTotalMillis(long totalMillis) {
		this.totalMillis = totalMillis;
		return this;
	}

	public long getTime() {
		return remainingMillis;
	}

	String countdownText = "秒后重新发送邮件";
	String sendText = "发送邮件";

	public TimeButton(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);// 设置监听事件
	}

	/**
	 * Resets remainingMillis to totalMillis but schedules nothing; callers schedule timerTask
	 * themselves.
	 */
	private void startTimer() {
		remainingMillis = totalMillis;
		timer = new Timer();
		timerTask = new CountdownTask(this);
	}

	final void stopTimer() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		// The constructors pass this, which becomes the real listener; any other listener is
		// stored, replacing the previous one, and run at the start of onClick.
		if (listener instanceof TimeButton) {
			super.setOnClickListener(listener);
		} else {
			this.userClickListener = listener;
		}
	}

	@Override
	public void onClick(View v) {
		if (userClickListener != null) {
			userClickListener.onClick(v);
		}
		startTimer();
		setText(remainingMillis / 1000 + countdownText);
		setEnabled(false);
		// With no initial delay, the first tick rewrites the same count before taking off a
		// second.
		timer.schedule(timerTask, 0, 1000);// 这里的值关系到显示，一般是1000
	}

	/**
	 * Stops ticking after storing; a finished countdown leaves remainingMillis below zero, which
	 * restoreState then ignores.
	 */
	public void saveState() {
		SharedPreferencesHelper.put(SPKeyPool.WangLei.class, SPKeyPool.WangLei.CURRENT_EXIT_TIME,
				(Object) Long.valueOf(remainingMillis));
		SharedPreferencesHelper.put(SPKeyPool.WangLei.class, SPKeyPool.WangLei.CURRENT_EXIT_TIMEMILLIS,
				(Object) Long.valueOf(System.currentTimeMillis()));
		stopTimer();
	}

	public void restoreState(Bundle savedInstanceState) {
		if (SharedPreferencesHelper.getLong(SPKeyPool.WangLei.class, SPKeyPool.WangLei.CURRENT_EXIT_TIME, 0L) > 0
				&& SharedPreferencesHelper.getLong(SPKeyPool.WangLei.class,
				SPKeyPool.WangLei.CURRENT_EXIT_TIMEMILLIS, 0L) > 0) {
			// The time left now is the saved remainder minus the time away, stored negated.
			// Example: 30000 saved and back after 10000 ms gives delPre -20000, so 20000 ms (20 s)
			// remain; back after 40000 ms gives 10000 and nothing restarts.
			long delPre = System.currentTimeMillis()
					- SharedPreferencesHelper.getLong(SPKeyPool.WangLei.class, SPKeyPool.WangLei.CURRENT_EXIT_TIMEMILLIS, 0L)
					- SharedPreferencesHelper.getLong(SPKeyPool.WangLei.class, SPKeyPool.WangLei.CURRENT_EXIT_TIME, 0L);
			// Both keys are zeroed first, so a second restore without a new save does nothing.
			SharedPreferencesHelper.put(SPKeyPool.WangLei.class, SPKeyPool.WangLei.CURRENT_EXIT_TIME,
					(Object) Long.valueOf(0L));
			SharedPreferencesHelper.put(SPKeyPool.WangLei.class, SPKeyPool.WangLei.CURRENT_EXIT_TIMEMILLIS,
					(Object) Long.valueOf(0L));
			if (delPre <= 0) {
				startTimer();
				// Set after startTimer, which would otherwise reset it to totalMillis.
				remainingMillis = Math.abs(delPre);
				timer.schedule(timerTask, 0, 1000);// 这里的值关系到显示，一般是1000
				setText(remainingMillis / 1000 + countdownText);
				setEnabled(false);
			}
		}

	}
}
