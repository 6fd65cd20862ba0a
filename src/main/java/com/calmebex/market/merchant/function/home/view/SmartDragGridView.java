/*
 * Grid whose items can be long-pressed and dragged to a new slot. A long click snapshots the item
 * into a bitmap and shows it in a floating window added through WindowManager. Each move relocates
 * that window, and when the finger rests over another cell, the cells in between slide toward the
 * gap and the ItemListAdapter swaps items. Release removes the window and commits the swap, or
 * shows the item's close button if nothing moved. An OnDragStatusChangeListener must be set before
 * any drag, because startDrag and endDrag call it directly.
 */
package com.calmebex.market.merchant.function.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.home.adapter.ItemListAdapter;
import com.calmebex.market.merchant.support.ScreenUtil;

public class SmartDragGridView extends GridView implements AdapterView.OnItemLongClickListener, GestureDetector.OnGestureListener {
	/**
	 * Set when the finger crosses into another valid cell; finishDrop uses it to tell a
	 * press-and-release from a real drag, then clears it.
	 */
	private boolean hasMoved;
	private boolean closeButtonVisible;

	private float touchOffsetX;
	private float touchOffsetY;
	private float downRawY;
	private float downRawX;
	/**
	 * Screen-minus-view offsets from the last ACTION_DOWN: rawOffsetX supplies the vertical term
	 * and rawOffsetY the horizontal term when placing the floating window.
	 */
	private int rawOffsetX;
	private int rawOffsetY;
	private int touchX;
	private int touchY;
	/**
	 * Touch point relative to the dragged item's top-left, so the floating copy keeps the same
	 * grip point under the finger.
	 */
	private int itemOffsetX;
	private int itemOffsetY;
	private final int dragState_dragging = 1;
	private final int dragState_stock = 2;
	/**
	 * dragState is one of these two values; dragState_stock means no drag is running.
	 */
	private int dragState = dragState_stock;
	/**
	 * Subtracted from the floating window's y, which is built from raw screen coordinates.
	 */
	private int statusBarHeight;

	/**
	 * Set when a long click is refused, so the following ACTION_UP is swallowed and doesn't reach
	 * the grid as a click.
	 */
	private boolean consumeNextUp = false;
	private boolean canLongClick = true;
	private boolean needSplitLine;

	private View dragItem;
	private View floatView;
	private View clickedItem;

	private Bitmap dragBitmap;
	private WindowManager.LayoutParams floatLayoutParams;
	private WindowManager windowManager;
	private OnDragStatusChangeListener dragStatusListener;

	public SmartDragGridView(Context context) {
		this(context, null);
	}

	public SmartDragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmartDragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// A drag can only begin through onItemLongClick.
		setOnItemLongClickListener(this);
		statusBarHeight = ScreenUtil.getStatusBarHeight(context);
	}

	/**
	 * dragPosition is where the dragged item's data sits (advanced as animated swaps finish);
	 * dropPosition is the cell the item currently aims for.
	 */
	int dragPosition;
	int dropPosition;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Re-asserted on every event: the parent may intercept only when no drag is running, so an
		// enclosing scroller can't steal drag moves.
		getParent().requestDisallowInterceptTouchEvent(dragState == dragState_dragging);
		boolean flag = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = (int) ev.getX();
			touchY = (int) ev.getY();
			// Example: local (40, 100) with raw (60, 400) gives rawOffsetX 300 and rawOffsetY 20.
			rawOffsetX = (int) (ev.getRawY() - touchY);
			rawOffsetY = (int) (ev.getRawX() - touchX);
			break;
		case MotionEvent.ACTION_UP:
			if (consumeNextUp) {
				consumeNextUp = false;
				// Returning false here drops the up event entirely, so the refused long press
				// produces no click.
				return flag;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The raw down point is read by onItemLongClick.
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height makes the grid measure all of its rows instead of scrolling
		// itself, which suits a scrolling parent; the shift keeps the size clear of the mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Refused while already dragging, on the last item, or when disabled, so the last cell
		// never moves.
		if (dragState == dragState_dragging || position == getCount() - 1 || !canLongClick) {
			consumeNextUp = true;
			return false;
		}
		this.dragItem = view;
		dragPosition = dropPosition = position;
		touchOffsetX = downRawX - dragItem.getLeft() - this.getLeft();
		touchOffsetY = downRawY - dragItem.getTop() - this.getTop();

		if (dragItem != null) {
			itemOffsetY = touchY - dragItem.getTop();
			itemOffsetX = touchX - dragItem.getLeft();

			dragItem.setDrawingCacheEnabled(true);
			// The cache is copied into a new bitmap before being destroyed, so the snapshot
			// survives.
			dragBitmap = Bitmap.createBitmap(dragItem.getDrawingCache());
			dragItem.destroyDrawingCache();
		}
		// Reset so the reorder listener may swap items again during this drag.
		dropped = false;
		startDrag();
		return true;
	}

	private void startDrag() {
		getParent().requestDisallowInterceptTouchEvent(true);
		if (floatView == null) {
			floatView = View.inflate(getContext(), R.layout.drag__item, null);
			((ImageView) floatView.findViewById(R.id.drag_float_image)).setImageBitmap(dragBitmap);
		}
		if (floatLayoutParams == null) {
			floatLayoutParams = new WindowManager.LayoutParams();
			// TYPE_PHONE places the copy in its own window above the app; NOT_TOUCH_MODAL and
			// NOT_FOCUSABLE keep touches and focus going to the grid.
			floatLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			floatLayoutParams.format = PixelFormat.RGBA_8888;
			floatLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			floatLayoutParams.width = dragItem.getWidth();
			floatLayoutParams.height = dragItem.getHeight();
			// This gives the item's left edge on screen, e.g. touch 120, grip 20, offset 20 gives
			// x 120.
			floatLayoutParams.x = touchX - itemOffsetX + rawOffsetY;
			floatLayoutParams.y = touchY - itemOffsetY + rawOffsetX - statusBarHeight;
			dragItem.setVisibility(INVISIBLE);
		}
		windowManager.addView(floatView, floatLayoutParams);
		dragState = dragState_dragging;
		dragStatusListener.onDragStatusChanged(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		// Cancel is treated like up, so an interrupted gesture still removes the floating window.
		case MotionEvent.ACTION_UP:
			if (dragState == dragState_dragging) {
				endDrag(event.getX(), event.getY());
				// Set after endDrag so a reorder animation that ends later won't exchange items a
				// second time.
				dropped = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragState == dragState_dragging) {
				updateDragPosition(event);
				// During a drag, moves go only to the gesture detector and never to GridView, so
				// the grid doesn't scroll underfoot. smallScroll therefore reflects the previous
				// move, since updateDragPosition runs first.
				return gestureDetector.onTouchEvent(event);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	GestureDetector gestureDetector = new GestureDetector(this);
	private boolean smallScroll = false;
	boolean dropped = false;

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// smallScroll is true when both axis steps are under 8 px, e.g. (3, -5); a step of (10, 2)
		// clears it, so reordering waits for the finger to nearly settle.
		float DISTANCE = 8F;
		if (Math.abs(distanceX) < DISTANCE && Math.abs(distanceY) < DISTANCE) {
			smallScroll = true;
		} else {
			smallScroll = false;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	private void updateDragPosition(MotionEvent event) {
		if (dragState == dragState_dragging) {
			if (floatLayoutParams != null) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				floatLayoutParams.x = x - itemOffsetX + rawOffsetY;
				floatLayoutParams.y = y - itemOffsetY + rawOffsetX - statusBarHeight;
				windowManager.updateViewLayout(floatView, floatLayoutParams);
			}
			int newDragPosition = pointToPosition((int) event.getX(), (int) event.getY());
			// Points between cells (INVALID_POSITION) and the last cell are never targets.
			if (newDragPosition != dropPosition && newDragPosition != INVALID_POSITION && newDragPosition != getCount() - 1) {
				if (smallScroll) {
					animateReorder(newDragPosition);
				}
				// Set even when no animation runs, so quickly passing over another cell still
				// counts as a drag.
				hasMoved = true;
			}
		}
	}

	/**
	 * Slides every cell between the target and the current gap one slot toward the gap. Moving
	 * back from drop 5 to 2, cells 2, 3 and 4 each shift to the next cell's place, and only cell 4
	 * carries reorderListener, so the adapter swaps once. dropPosition changes at once, before the
	 * animations end.
	 */
	private void animateReorder(int newDragPosition) {
		if (newDragPosition < dropPosition) {
			for (int i = newDragPosition; i < dropPosition; i++) {
				View cthis = getChildAt(i);
				View cNxt = getChildAt(i + 1);
				// Offset is in units of this cell's size. With three 100 px columns, the next cell
				// one column right gives offx 1, while wrapping from column 2 to the next row's
				// first gives offx -2 and offy 1.
				float offx = (cNxt.getLeft() - cthis.getLeft()) * 1F / cthis.getWidth();
				float offy = (cNxt.getTop() - cthis.getTop()) * 1F / cthis.getHeight();

				TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, offx, TranslateAnimation.RELATIVE_TO_SELF,
						0, TranslateAnimation.RELATIVE_TO_SELF, offy);
				ta.setInterpolator(new LinearInterpolator());
				// Fill-after holds the cells at their shifted spots until the adapter swap redraws
				// them.
				ta.setFillAfter(true);
				ta.setDuration(300);
				if (i == dropPosition - 1) {
					ta.setAnimationListener(reorderListener);
				}
				cthis.startAnimation(ta);
			}
		} else {
			// Forward case: cells after the gap up to the target each shift back to the previous
			// cell's place, and the target cell's animation carries the listener.
			for (int i = dropPosition + 1; i <= newDragPosition; i++) {
				View cthis = getChildAt(i);
				View cPre = getChildAt(i - 1);
				float offx = (cPre.getLeft() - cthis.getLeft()) * 1F / cthis.getWidth();
				float offy = (cPre.getTop() - cthis.getTop()) * 1F / cthis.getHeight();

				final TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, offx, TranslateAnimation.RELATIVE_TO_SELF,
						0, TranslateAnimation.RELATIVE_TO_SELF, offy);
				ta.setInterpolator(new LinearInterpolator());
				ta.setFillAfter(true);
				ta.setDuration(300);
				if (i == newDragPosition) {
					ta.setAnimationListener(reorderListener);
				}
				cthis.startAnimation(ta);
			}
		}
		dropPosition = newDragPosition;
	}

	Animation.AnimationListener reorderListener = new ReorderAnimationListener(this);

	private void endDrag(float x, float y) {
		getParent().requestDisallowInterceptTouchEvent(true);
		if (floatView != null) {
			// Nulling both fields makes the next startDrag build a new floating view and layout
			// from the new snapshot.
			windowManager.removeView(floatView);
			floatView = null;
			floatLayoutParams = null;

		}
		// Runs while dragState is still dragging; the state and listener are reset afterwards.
		finishDrop();
		dragState = dragState_stock;
		dragStatusListener.onDragStatusChanged(false);

	}

	private void finishDrop() {
		ListAdapter adapter = getAdapter();
		// Same cell or no valid target means no reorder, so the hidden item is simply shown again.
		if (dropPosition == dragPosition || dropPosition == INVALID_POSITION) {
			clickedItem = getChildAt(dragPosition);
			if (clickedItem != null) {
				clickedItem.setVisibility(VISIBLE);
				if (!hasMoved) {// if dragItem doesn't move, then it is a
								// click
					closeButtonVisible = true;
					clickedItem.findViewById(R.id.close_image_button_layout).setVisibility(VISIBLE);
				} else {
					closeButtonVisible = false;
				}
			}
		} else if (adapter != null && adapter instanceof ItemListAdapter) {
			((ItemListAdapter) adapter).exchangeItems(dragPosition, dropPosition, false);
		}

		// Cleared on every drop, whichever path was taken.
		if (adapter != null && adapter instanceof ItemListAdapter) {
			((ItemListAdapter) adapter).setExchanging(false);
		}
		hasMoved = false;

	}

	/**
	 * Returns the close-button layout of the item last released in place, or null if there is
	 * none.
	 */
	public View getXInView() {
		if (clickedItem != null) {
			View view = clickedItem.findViewById(R.id.close_image_button_layout);
			if (view != null) {
				return view;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	public void setNeedSplitLine(boolean needSplitLine) {
		this.needSplitLine = needSplitLine;
	}

	@Override
	protected void dispatchDraw(Canvas paramCanvas) {
		super.dispatchDraw(paramCanvas);
		// Lines are drawn over the children for three columns. Every third child gets only a
		// bottom line, children in a trailing partial row get only a right divider inset 12 dp,
		// and the rest get a 13 dp inset right divider plus a bottom line. With 7 children,
		// indices 2 and 5 get bottom only, 6 gets right only, and the others get both.
		if (needSplitLine) {
			int len = getChildCount();
			Paint localPaint = new Paint();
			localPaint.setStyle(Paint.Style.STROKE);
			localPaint.setColor(Color.parseColor("#EEEEEE"));
			for (int i = 0; i < len; i++) {
				View localView = getChildAt(i);
				if ((i + 1) % 3 == 0) {
					paramCanvas.drawLine(localView.getLeft(), localView.getBottom(), localView.getRight(), localView.getBottom(), localPaint);
				} else if (i + 1 > (len - len % 3)) {
					paramCanvas.drawLine(localView.getRight(), localView.getTop() + DensityUtil.dpToPx(12), localView.getRight(), localView.getBottom() - DensityUtil.dpToPx(12),
							localPaint);
				} else {
					paramCanvas.drawLine(localView.getRight(), localView.getTop() + DensityUtil.dpToPx(13), localView.getRight(), localView.getBottom() - DensityUtil.dpToPx(13),
							localPaint);
					paramCanvas.drawLine(localView.getLeft(), localView.getBottom(), localView.getRight(), localView.getBottom(), localPaint);
				}
			}
		}
	}

	public void setCanLongClick(boolean canLongClick) {
		// When false, long clicks are refused like on the last item, so no drag can start.
		this.canLongClick = canLongClick;
	}

	public void setOnDragStatusChanageListener(OnDragStatusChangeListener listener) {
		dragStatusListener = listener;
	}

	public interface OnDragStatusChangeListener {
		/*
		 * boolean isDrag is true when dragState changes into dragState_dragging
		 * otherwise false
		 */
		void onDragStatusChanged(boolean isDrag);
	}
}
