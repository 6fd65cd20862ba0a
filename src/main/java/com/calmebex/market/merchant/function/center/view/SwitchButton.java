/*
 * A sliding on/off switch built from three stacked images inside a RelativeLayout. The images are
 * an off background at full width, an on background whose width grows from the left, and a thumb
 * on top. Dragging moves the thumb's left margin, clamped between padding and
 * switchWidth-switchHeight+padding, and stretches the on image to follow. On release the thumb
 * snaps to whichever half it is in. A GestureDetector turns taps into toggles, and updateState
 * sets the final layout and notifies the listener when the state changes.
 */
package com.calmebex.market.merchant.function.center.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.market.merchant.R;

public class SwitchButton extends FrameLayout {
	/**开关状态*/
	private boolean open;
	private int offResId;
	private int onResId;
	private int thumbResId;
	/**开关监听事件*/
	private OnSwitchChangedListener listener;
	private ImageView thumbView;
	private ImageView onImage;
	private ImageView offImage;
	
	private int switchWidth;
	private int switchHeight;
	private int padding;
	//触摸点坐标
	private int moveX,moveY;
	private int downX,downY;

	private RelativeLayout.LayoutParams thumbParams;

	private RelativeLayout.LayoutParams onParams;
	private RelativeLayout.LayoutParams offParams;
	
	private GestureDetector gestureDetector;
	//单击是否已在onSingleTapUp中处理
	private boolean tapHandled=false;
	
	public SwitchButton(Context context) {
		this(context, null, 0);
	}
	
	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
		// 属性按SwitchButton样式数组中的下标读取
		switchWidth = (int)a.getDimension(0, DensityUtil.dpToPx(50));
		switchHeight = (int)a.getDimension(5, DensityUtil.dpToPx(25));
		open = a.getBoolean(2, false);
		padding = (int)a.getDimension(6, DensityUtil.dpToPx(0));
		thumbResId = a.getResourceId(4, -1);
		onResId = a.getResourceId(1, -1);
		offResId = a.getResourceId(3, -1);
		a.recycle();
		
		// -1 is the default for a missing resource, so construction fails unless all three images
		// are set.
		if(thumbResId==-1||onResId==-1||offResId==-1){
			throw new RuntimeException("三张图片必须都设置");
		}
		initViews();
	}
	
	private void initViews(){
		RelativeLayout imageContainer = new RelativeLayout(getContext());
		imageContainer.setLayoutParams(new RelativeLayout.LayoutParams(switchWidth, switchHeight));
		
		thumbView = new ImageView(getContext());
		// The thumb is square minus the padding. With the default 50dp by 25dp and no padding it
		// is 25 wide and travels from 0 to 25.
		thumbParams = new RelativeLayout.LayoutParams(switchHeight-padding*2, switchHeight);
		thumbParams.setMargins(padding, padding, padding, padding);
		thumbView.setLayoutParams(thumbParams);
		thumbView.setBackgroundResource(thumbResId);
		
		onImage = new ImageView(getContext());
		// The on image starts with zero width; widening it reveals the on background over the off
		// one.
		onParams = new RelativeLayout.LayoutParams(0, switchHeight);
		onImage.setLayoutParams(onParams);
		onImage.setBackgroundResource(onResId);
		
		offImage = new ImageView(getContext());
		offParams = new RelativeLayout.LayoutParams(switchWidth, switchHeight);
		offImage.setLayoutParams(offParams);
		offImage.setBackgroundResource(offResId);
		
		// The order of adding sets the stacking: off at the bottom, on above it, thumb on top.
		imageContainer.addView(offImage);
		imageContainer.addView(onImage);
		imageContainer.addView(thumbView);
		addView(imageContainer);
		
		gestureDetector=new GestureDetector(getContext(), new SwitchGestureListener());
		// No listener is set yet, so the initial state is applied without a callback.
		updateState(this.open);
	}
	
	public void setmIsOpen(boolean m){
		// open is set before updateState runs, so updateState sees no change and the listener is
		// not told about changes made here.
		this.open = m;
		updateState(m);//更新状态
	}
	
	public boolean isOpen(){
		return this.open;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first so it can recognise taps alongside the drag
		// handling. Returning true keeps the rest of the gesture coming to this view.
		gestureDetector.onTouchEvent(event);
		switch(event.getAction()){
			//根据滑动的距离进行判断ON/OFF
			case MotionEvent.ACTION_DOWN:
				downX=(int) event.getX();
				downY=(int) event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// The threshold is half the thumb's travel; for 50 by 25 that is 12, so a margin
				// of 12 or more means on. For a tap, onSingleTapUp has already toggled and moved
				// the thumb, so this snap keeps the toggle.
				if(thumbParams.leftMargin >= (switchWidth-switchHeight)/2 ){
					updateState(true);
				}else{
					updateState(false);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				moveX=(int) event.getX();
				moveY=(int) event.getY();
				
				// downX is reset after each move, so each step adds only the distance since the
				// previous event.
				if(thumbParams.leftMargin + (moveX - downX)<padding){
					thumbParams.leftMargin = padding;
				}else if(thumbParams.leftMargin + (moveX - downX)>=switchWidth-switchHeight+padding){
					thumbParams.leftMargin = switchWidth-switchHeight+padding;
				}else{
					thumbParams.leftMargin = thumbParams.leftMargin + (moveX - downX);
				}
				
				//更新控件显示
				thumbView.setLayoutParams(thumbParams);
				// The on image extends to the thumb's right edge plus padding, so the on colour
				// follows the thumb.
				onParams.width = thumbParams.leftMargin + switchHeight-padding;
				onImage.setLayoutParams(onParams);
				
				downX=moveX;
				downY=moveY;
				
				break;
		}
		return true;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		//请求不拦截触摸事件
		requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * 根据当前的状态设置开关状态
	 */
	public void updateState(boolean m){
		//状态变更时需要通过接口回调通知事件处理方处理事件
		if(this.open!=m&&this.listener!=null){
			// The callback runs before open is assigned, so isOpen() inside it still returns the
			// previous state.
			this.listener.onChanged(m);
		}
		this.open=m;
		if(this.open){
			// Fully on means the thumb is at the right end and the on image covers the whole
			// width.
			thumbParams.leftMargin = switchWidth-switchHeight+padding;
			onParams.width= switchWidth;
			thumbView.setLayoutParams(thumbParams);
			onImage.setLayoutParams(onParams);
		}else{
			thumbParams.leftMargin = padding;
			onParams.width = 0;
			thumbView.setLayoutParams(thumbParams);
			onImage.setLayoutParams(onParams);
		}
	}
	
	class SwitchGestureListener extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (!SwitchButton.this.tapHandled ) {
				SwitchButton.this.tapHandled = false ;
				SwitchButton.this.updateState(!open);
			}
			return super.onSingleTapConfirmed(e);
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			SwitchButton.this.tapHandled = true ;
			// Toggles when the finger lifts after a tap, without waiting for the detector to rule
			// out a double tap.
			SwitchButton.this.updateState(!open);
			return super.onSingleTapUp(e);
		}
		
	}
	
	/**
	 * 设置开关变更事件
	 */
	public void setmOnSwitchButtonChangedListener(OnSwitchChangedListener listener){
		// Replaces any earlier listener; null turns callbacks off, since updateState checks for
		// it.
		this.listener=listener;
	}
	
	public interface OnSwitchChangedListener{
		public void onChanged(boolean isOn);
	}
	
}
