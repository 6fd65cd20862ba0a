/*
 * A LinearLayout in which the soft keyboard and a custom input panel frame take turns. It tracks
 * which one is showing in a three-value Status and reports every change to an optional listener.
 * The panel frame is filled with fragments through a FragmentManager, which must be set before
 * showFragment. KeyboardLayoutListener, added via attachLayoutListener, measures the soft keyboard
 * so the frame can be resized to match. showKeyboard and hideKeyboard only call the input method
 * manager and never change status.
 */
package com.draralia.module.common.ui_widget_module;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.util.ViewLayouter;
import com.calmebex.resource.ResourceIds;

public class CustomKeyboard extends LinearLayout {

	private Status status;
	protected InputMethodManager inputMethodManager;
	protected FragmentManager fragmentManager;
	protected Context context;

	private KeyboardStatusListener statusListener;

	private FrameLayout customBar;

	private FrameLayout inputFrame;

	private int keyboardHeight = 0;

	/**
	 * A reported height must exceed this, 240 dp in pixels, to be accepted.
	 */
	private final int minKeyboardHeight = DensityUtil.dpToPx(240);

	
    /**
     * The gap between root view and content heights at the first layout pass, set by
     * KeyboardLayoutListener; zero means it has not been measured yet.
     */
    int baselineHeight = 0;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);

	public enum Status {

		IDLE(-1), KEYBOARD_DISPLAY(0), PANNEL_DISPLAY(1);
		private final int value;

		private Status(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Maps an int back to a Status and falls back to IDLE for unknown values; for example,
		 * from(1) gives PANNEL_DISPLAY and from(5) gives IDLE.
		 */
		public static Status from(int value) {
			Status s1 = IDLE;
			for (Status s : Status.values()) {
				if (s.getValue() == value) {
					s1 = s;
				}
			}
			return s1;
		}

	}

	public interface KeyboardStatusListener {
		void onStatusChanged(Status newStatus);
	}

	public CustomKeyboard(Context context) {
		super(context);
		init(context);
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public CustomKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		this.context = context;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		LayoutInflater.from(context).inflate(ResourceIds.Layout.libcore_layout_custom_keyboard, this);
		customBar = (FrameLayout) findViewById(ResourceIds.Id.customBar);
		inputFrame = (FrameLayout) findViewById(ResourceIds.Id.customInputFrame);
		// This runs from the constructors, before any listener can be set, so the initial IDLE is
		// never reported.
		initState();
	}

	public void setStatusListener(KeyboardStatusListener statusListener) {
		this.statusListener = statusListener;
	}

	public Status getStatus() {
		return status;
	}

	public boolean isPanelDisplayed() {
		return status == Status.PANNEL_DISPLAY;
	}

	public boolean isKeyboardDisplayed() {
		return status == Status.KEYBOARD_DISPLAY;
	}

	public FrameLayout getCustomBar() {
		return customBar;
	}

	public FrameLayout getCustomInputFrame() {
		return inputFrame;
	}

	public int getKeyboardHeight() {
		return keyboardHeight;
	}

	
	void setKeyBoardHeight(int keyboardHeight) {
        // Only a changed height above the minimum resizes the frame, which keeps its width. For
        // example, at density 2 the minimum is 480 px: 700 is accepted, 400 is ignored, and 700
        // again does nothing.
        if (this.keyboardHeight != keyboardHeight && keyboardHeight > minKeyboardHeight) {
            this.keyboardHeight = keyboardHeight;
            ViewLayouter.getInstance().resize(getCustomInputFrame(), getCustomInputFrame().getLayoutParams().width, keyboardHeight);
        }
	}

	public void initState() {
		setStatus(Status.IDLE);
		hideKeyboard();
		// Status is already IDLE here, so this only hides the frame.
		hidePanel();
	}

	public void showKeyboard() {
		// This leaves status unchanged; switchToKeyboard is what sets KEYBOARD_DISPLAY.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	public void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	public void togglePanel() {
		// From the keyboard state, status moves to the panel before the keyboard is hidden, and
		// the frame is not shown; restorePanel shows it while status is PANNEL_DISPLAY. From any
		// other state, the frame is shown at once. Both branches end in PANNEL_DISPLAY.
		if (isKeyboardDisplayed()) {
			setStatus(Status.PANNEL_DISPLAY);
			hideKeyboard();
		} else {
			getCustomInputFrame().setVisibility(View.VISIBLE);
			setStatus(Status.PANNEL_DISPLAY);
		}
	}

	/**
	 * The frame is always hidden, but status returns to IDLE only from the panel state, so
	 * KEYBOARD_DISPLAY is kept.
	 */
	public final void hidePanel() {
		getCustomInputFrame().setVisibility(View.GONE);
		if (isPanelDisplayed()) {
			setStatus(Status.IDLE);
		}
	}

	/**
	 * This sets KEYBOARD_DISPLAY without bringing up the soft keyboard, so showKeyboard must be
	 * called separately.
	 */
	public final void switchToKeyboard() {
		if (isPanelDisplayed()) {
			getCustomInputFrame().setVisibility(View.GONE);
		}
		setStatus(Status.KEYBOARD_DISPLAY);
	}

	/**
	 * In the panel state it shows the frame again, in the keyboard state it drops to IDLE, and in
	 * IDLE it does nothing.
	 */
	public final void restorePanel() {
		if (isPanelDisplayed()) {
			getCustomInputFrame().setVisibility(View.VISIBLE);
		} else if (isKeyboardDisplayed()) {
			setStatus(Status.IDLE);
		}
	}

	public void attachLayoutListener() {
		getRootView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	public void detachLayoutListener() {
		// Calls on an observer that is no longer alive throw, so removal is skipped in that case.
		if (getRootView().getViewTreeObserver().isAlive()) {
			getRootView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		}
	}

	public void setInputBar(View inputBar) {
		getCustomBar().addView(inputBar);
	}

	public void showFragment(Fragment frag) {
		// This throws if setFragmentManager was never called. It replaces whatever fragment is in
		// the input frame; commit only schedules the change, while togglePanel acts immediately.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(ResourceIds.Id.customInputFrame, frag);
		ft.commit();
		togglePanel();
	}

	private void setStatus(Status newStatus) {
		// The listener is called before status is updated, so getStatus inside the callback still
		// returns the old value.
		if (statusListener != null) {
			statusListener.onStatusChanged(newStatus);
		}
		status = newStatus;
	}
}
