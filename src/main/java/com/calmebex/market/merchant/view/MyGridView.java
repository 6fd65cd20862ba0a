/*
 * A GridView that measures itself to the full height of all its rows and filters touch input. Move
 * events are swallowed before dispatch, and only a few plain actions reach the grid's own touch
 * and generic motion handling.
 */
package com.calmebex.market.merchant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
		// fit; AT_MOST with that bound lets the grid report the full height of every row rather
		// than a scrolling window.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Log.v("FreeRDP.SessionActivity", "dispatchTouchEvent....4444444444........." + ev.getAction());
		// Move events are reported as handled without being dispatched, so neither the grid nor
		// its items see drags and the grid does not scroll by touch; down, up and cancel still
		// pass through.
		return ev.getAction() == MotionEvent.ACTION_MOVE ? true : super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.v("FreeRDP.SessionActivity", "dispatchTouchEvent...5555........" + ev.getAction());
		boolean ret = false;
		// Only down, up and cancel reach GridView's handling; any other action returns false.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				ret = super.onTouchEvent(ev);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				ret = super.onTouchEvent(ev);
				break;

		}
		return ret;
	}

	@Override
	@SuppressLint({"NewApi", "NewApi"})
	public boolean onGenericMotionEvent(MotionEvent event) {
		boolean flag = false;
		// Only down and up generic motion events reach the superclass; any other action, such as
		// hover or scroll, returns false.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				flag = super.onGenericMotionEvent(event);
				break;
			case MotionEvent.ACTION_UP:
				flag = super.onGenericMotionEvent(event);
				break;
		}
		return flag;
	}

}
