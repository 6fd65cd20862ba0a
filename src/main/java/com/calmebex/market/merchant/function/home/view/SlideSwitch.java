/*
 * A two-state switch drawn from three bitmaps: state 0 draws the off background with the thumb at
 * the left, state 1 draws the on background with the thumb at the right, and state 2 splits the
 * two backgrounds at touchX and centres the thumb there. A tap flips the state and starts a thread
 * that steps touchX toward the other end. A drag clamps touchX to 10..62 and settles on release by
 * comparing it with 35. Every release notifies the listener with the resulting state. Animator
 * threads write switchState and touchX, and onDraw reads them through postInvalidate.
 */
package com.calmebex.market.merchant.function.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.FNMerchant.R;

/**
 * 滑动切换开关
 */
public class SlideSwitch extends View{

	/**
	 * 0 is off, 1 is on, and 2 is a transition drawn from touchX.
	 */
	private int switchState=0;
	/**
	 * Set by any move that changes x; on release it decides whether the gesture was a tap or a
	 * slide.
	 */
	private boolean moving=false;
	private int touchDownX=0;
	private int touchX=0;
	private int bitmapWidth=0;
	private int bitmapHeight=0;
	private int thumbWidth=0;

	Bitmap offBitmap;
	Bitmap onBitmap;
	Bitmap thumbBitmap;

	private Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnSwitchChangedListener onSwitchChangedListener=null;

	public SlideSwitch(Context context) {
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}

	public SlideSwitch(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initBitmaps();
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		final int[] drawableState = super.onCreateDrawableState(extraSpace);
		return drawableState;
	}

	private void initBitmaps(){
		Resources resources = getResources();
		offBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.bg_switch_off);
		onBitmap=BitmapFactory.decodeResource(resources, R.drawable.bg_switch_on);
		thumbBitmap=BitmapFactory.decodeResource(resources, R.drawable.switch_thumb);

		bitmapWidth=onBitmap.getWidth();
		bitmapHeight=onBitmap.getHeight();
		thumbWidth=thumbBitmap.getWidth();
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Any size the caller passes is overwritten with the on-bitmap size.
		params.width = bitmapWidth;
		params.height = bitmapHeight;
		super.setLayoutParams(params);
	}

	public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
		this.onSwitchChangedListener = listener;
	}

	public void setText(String on,String off){
		invalidate();
	}

	public void setStatus(boolean on){
		switchState=on?1:0;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = (int) event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// Clamping example: x = 5 becomes 10, and x = 80 becomes 62.
				touchX = Math.max((int) event.getX(), 10);
				touchX = Math.min(touchX, 62);
				if (touchDownX != touchX) {
					moving = true;
					// Mode 0 only sets state 2 and redraws; a new thread starts for each move
					// event that changes x.
					Thread thread = new Thread(new SlideAnimator(touchDownX, touchX, 0));
					thread.start();
					touchDownX = touchX;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!moving) {
					// Flips the state: 1 becomes 0 and 0 becomes 1.
					switchState=Math.abs(switchState-1);

					// After flipping to on, the thumb animates from 10 to 62; after flipping to
					// off, from 62 to 10.
					int startX=switchState==0?62:10;
					int endX=switchState==0?10:62;
					Thread thread = new Thread(new SlideAnimator(startX, endX, 1));
					thread.start();
				} else {
					// After a slide, the state is settled from the release position.
					switchState = touchX > 35 ? 1 : 0;
					this.invalidate();
					moving = false;
				}

				// Called on every release; after a tap the new state is reported before the
				// animation thread finishes.
				if (onSwitchChangedListener != null) {
					onSwitchChangedListener.onSwitchChanged(this, switchState);
				}
				break;
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setTextSize(14f);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		if(0==switchState)//关
		{
			drawPart(canvas, null, null, offBitmap);
			drawPart(canvas,null,null,thumbBitmap);
			paint.setColor(Color.rgb(105, 105, 105));
			canvas.translate(thumbBitmap.getWidth(), 0);
		}
		else if(1==switchState)//开
		{
			drawPart(canvas, null, null, onBitmap);
			int count=canvas.save();
			canvas.translate(onBitmap.getWidth()-thumbBitmap.getWidth(), 0);
			drawPart(canvas,null,null,thumbBitmap);
			paint.setColor(Color.WHITE);
			canvas.restoreToCount(count);
		}
		else//过渡
		{

			// Recomputed here, so the next draw snaps to on or off unless an animator sets 2
			// again.
			switchState = touchX > 35 ? 1 : 0;
			// The part of the on background left of touchX and the part of the off background
			// right of it are drawn side by side; the thumb is centred on touchX. For example,
			// touchX = 40 and thumbWidth = 30 draw the thumb from 25.
			drawPart(canvas,
					new Rect(0, 0, touchX, bitmapHeight), new Rect(0, 0,
							touchX, bitmapHeight), onBitmap);
			paint.setColor(Color.WHITE);

			int count = canvas.save();
			canvas.translate(touchX, 0);
			drawPart(canvas,
					new Rect(touchX, 0, bitmapWidth, bitmapHeight), new Rect(
							0, 0, bitmapWidth - touchX, bitmapHeight),
					offBitmap);
			canvas.restoreToCount(count);

			count = canvas.save();
			canvas.clipRect(touchX, 0, bitmapWidth, bitmapHeight);
			canvas.translate(thumbWidth, 0);
			paint.setColor(Color.rgb(105, 105, 105));
			canvas.restoreToCount(count);

			count = canvas.save();
			canvas.translate(touchX - thumbWidth / 2, 0);
			drawPart(canvas, null, null, thumbBitmap);
			canvas.restoreToCount(count);
		}
	}

	/**
	 * A null dst draws at the bitmap's own size from the origin, and a null src takes the whole
	 * bitmap.
	 */
	public void drawPart(Canvas canvas, Rect src, Rect dst, Bitmap bitmap) {

		canvas.drawBitmap(bitmap, src,
				(dst == null) ? new Rect(0, 0, bitmap.getWidth(),
						bitmap.getHeight()) : dst, new Paint());
	}


	private class SlideAnimator implements Runnable {

		private int startX;
		private int endX;
		private int animateMode;

		public SlideAnimator(float startX, float endX, int animateMode) {
			this.startX=(int) startX;
			this.endX=(int) endX;
			this.animateMode=animateMode;
		}

		@Override
		public void run() {

			// Steps are 5 px. From 10 to 62, touchX takes 15, 20, ..., 55 (9 frames, about 90 ms);
			// at 60 the gap is 2, so the loop stops and touchX snaps to 62.
			int direction = endX > startX ? 1 : -1;
			direction *= 5;

			if (animateMode == 0)
			{
				switchState=2;
				postInvalidate();
			} else {
				int x = startX + direction;

				while (Math.abs(x - endX) > 5) {
					touchX=x;
					switchState=2;
					postInvalidate();
					x += direction;
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				touchX=endX;
				// The end point decides the state: 62 gives on and 10 gives off.
				switchState = touchX > 35 ? 1 : 0;
				postInvalidate();
			}
		}
	};

	public interface OnSwitchChangedListener {

		void onSwitchChanged(SlideSwitch ss, int state);
	}

}
