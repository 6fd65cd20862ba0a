/*
 * Tracks each activity by name as created, foreground or background, and turns these per-activity
 * events into app-level transitions. The first start after launch, or after everything went to the
 * background, fires the optional callback's onForeground and StateNotifier's notifyEnter. A stop
 * that leaves only background entries fires onBackground and notifyExit, and re-arms
 * firstForeground.
 */
package com.selnedor.android.util;

import com.lorvavik.event.StateNotifier;

import java.util.HashMap;

public class ActivityStatus {

	private boolean firstForeground = true;

	private HashMap<String, ActivityState> activityStates;
	private static ActivityStatus INSTANCE = new ActivityStatus();

	private ActivityCallback callback;

	private ActivityStatus() {
		activityStates = new HashMap<String, ActivityState>();
	}

	public static ActivityStatus getInstance() {
		return INSTANCE;
	}

	private enum ActivityState {
		UNKNOWN(0), CREATED(1), FOREGROUND(2), BACKGROUND(3);

		/**
		 * Searches the constants one by one; a value with no match maps to UNKNOWN.
		 */
		public static ActivityState from(int value) {
			for (ActivityState state : values()) {
				if (state.getValue() == value)
					return state;
			}

			return UNKNOWN;
		}

		private final int value;

		ActivityState(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

	}

	public void onActivityCreated(String activityName) {
		activityStates.put(activityName, ActivityState.CREATED);
	}

	public void onActivityDestroyed(String activityName) {
		activityStates.remove(activityName);
	}

	/**
	 * An entry still in CREATED counts as not background, so with A started and B only created,
	 * stopping A fires nothing; destroyed activities are removed and take no part in the check.
	 */
	public void onActivityStopped(String activityName) {
		activityStates.remove(activityName);
		activityStates.put(activityName, ActivityState.BACKGROUND);
		boolean anyForeground = false;
		for (String key : activityStates.keySet()) {
			if (activityStates.get(key).getValue() != ActivityState.BACKGROUND.getValue()) {
				anyForeground = true;
				break;
			}
		}
		if (!anyForeground) {
			firstForeground = true;
			if (callback != null)
				callback.onBackground();
			StateNotifier.getInstance().notifyExit();
		}
	}

	public void onActivityStarted(String activityName) {
		activityStates.remove(activityName);
		activityStates.put(activityName, ActivityState.FOREGROUND);
		if (firstForeground) {
			firstForeground = false;
			if (callback != null)
				callback.onForeground();
			StateNotifier.getInstance().notifyEnter();
		}
	}

	public interface ActivityCallback {
		public void onForeground();

		public void onBackground();
	}
}
