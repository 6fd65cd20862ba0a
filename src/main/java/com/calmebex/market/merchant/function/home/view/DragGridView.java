/*
 * A GridView whose items can be long-pressed and dragged to new cells, with an optional delete
 * icon and optional split lines. On touch down, dispatchTouchEvent records the press, snapshots
 * the touched child into dragBitmap and posts longClickRunnable after dragResponseMs; moving off
 * that item, lifting or cancelling removes it again. Once dragging is true and createFloatView has
 * added a floating window, onTouchEvent moves that window with the finger and calls
 * updateDragPosition, which swaps item visibility and reports each move to the
 * OnPositionChangeListener. Release calls finishDrag, which shows the dropped item's delete icon
 * and removes the window. previousPosition remembers that item, so in deleteMode the next press
 * elsewhere hides its icon.
 */
package com.calmebex.market.merchant.function.home.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.FNMerchant.R;

import java.lang.reflect.Field;

/**
 * 可拖动的GridView
 */
@SuppressLint("NewApi")
public class DragGridView extends GridView {
  /**
   * While this is true and a float view exists, onTouchEvent consumes moves and releases. Release
   * and resetDrag clear it.
   */
  boolean dragging = false; // 是否处于拖动状态
  private long dragResponseMs = 400; // 判定进入拖动操作的时间，默认为400毫秒

  private boolean needSplitLine = false; // 是否需要绘制分隔线

  boolean deleteMode; // 是否处于删除模式

  private WindowManager windowManager; // 窗口管理器
  private WindowManager.LayoutParams floatLayoutParams; // 添加浮窗用的LayoutParams

  /**
   * Adapter position under the finger. It is reassigned after every swap, so it names the cell the
   * dragged item now occupies.
   */
  int dragPosition; // 正在拖动的位置
  int downX, downY; // 按下时点的坐标
  int moveX, moveY; // 移动时点的坐标

  /**
   * Distance from the item's top-left corner to the touch point, so the floating image keeps the
   * same grab point under the finger.
   */
  private int itemTouchOffsetX;
  private int itemTouchOffsetY;

  /**
   * Raw screen coordinate minus view-local coordinate, used to convert grid coordinates into
   * window coordinates for the floating view.
   */
  private int windowOffsetX;
  private int windowOffsetY;

  private int statusBarHeight; // 状态栏高度

  Bitmap dragBitmap; // 拖动时浮窗形象
  private FrameLayout floatView;
  View touchedItem = null; // 触摸到的视图

  private OnPositionChangeListener onChangeListener; // 拖动项位置改变监听器
  OnDragChangeListener dragChangeListener; // 拖动行为改变监听器

  private boolean canLongClick = true;

  Handler handler = new Handler();
  private Runnable longClickRunnable = new DragStartRunnable(this);

  private OnTouchedListener onTouchedListener;

  /**
   * With the default -1, listLength - 1 is -2, which no position matches, so the last-item check
   * in dispatchTouchEvent never blocks the long press.
   */
  private int listLength = -1;

  Runnable dragRunnable = new AutoScrollRunnable(this); // 自动滚动

  int previousPosition = 0;

  /**
   * Set on each press to a quarter and three quarters of the grid height; for example, a height of
   * 800 gives 200 and 600.
   */
  int upperBound, lowerBound; // 状态分界线

  private boolean deleteIconVisible;
  private boolean lastCanChange = true;


  public DragGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    windowManager = (WindowManager) context
      .getSystemService(Context.WINDOW_SERVICE);
    statusBarHeight = getStatusBarHeight(context);
  }

  // 判断删除图片是否显示
  public boolean isDeleteIconShown() {
    return deleteIconVisible;
  }

  public DragGridView(Context context) {
    this(context, null);
  }

  public DragGridView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public void setOnChangeListener(OnPositionChangeListener onChangeListener) {
    this.onChangeListener = onChangeListener;
  }

  public void setListLength(int listLength) {
    this.listLength = listLength;
  }

  public void setDragResponseMS(long dragResponseMs) {
    this.dragResponseMs = dragResponseMs;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        View view;
        // The parent may intercept this gesture only when no drag was already in progress at the
        // moment of the press.
        getParent().requestDisallowInterceptTouchEvent(dragging);
        downX = (int) ev.getX();
        downY = (int) ev.getY();
        dragPosition = pointToPosition(downX, downY);
        // Presses between or outside items get default handling, with no long-press timer and no
        // snapshot.
        if (dragPosition == AdapterView.INVALID_POSITION) {
          return super.dispatchTouchEvent(ev);
        }
        // Example: lastCanChange is false and listLength is 9, so pressing position 8 schedules no
        // long press, while every other position does.
        if ((lastCanChange || dragPosition != listLength - 1) && canLongClick) { // 最后一个item不允许交换时不触发长按
          handler.postDelayed(longClickRunnable, dragResponseMs);
        }

        // getChildAt takes an index among visible children: with the first visible position 6,
        // position 8 maps to child 2.
        touchedItem = getChildAt(dragPosition - getFirstVisiblePosition());


        // In delete mode, a press on a different item hides the icon left visible on the
        // previously dropped item.
        if (deleteMode && previousPosition != dragPosition) {
          deleteIconVisible = false;
          view = getChildAt(previousPosition
            - getFirstVisiblePosition());
          if (view != null) {
            view.findViewById(R.id.close_image_button_layout).setVisibility(GONE); // 非本次长按的子项将删除图片取消
          }
        }

        itemTouchOffsetY = downY - touchedItem.getTop();
        itemTouchOffsetX = downX - touchedItem.getLeft();
        windowOffsetY = (int) (ev.getRawY() - downY);
        windowOffsetX = (int) (ev.getRawX() - downX);
        upperBound = getHeight() / 4;
        lowerBound = getHeight() * 3 / 4;
        // The snapshot is taken on every press, before any drag starts, so the image is ready if
        // the long press fires.
        if (touchedItem != null) {
          touchedItem.setDrawingCacheEnabled(true);
          dragBitmap = Bitmap.createBitmap(touchedItem.getDrawingCache());
          touchedItem.destroyDrawingCache();
        }
        break;
      case MotionEvent.ACTION_MOVE:
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        Rect rect = new Rect();
        if (touchedItem != null) {
          touchedItem.getHitRect(rect);
        }
        // When touchedItem is null the rect stays empty, contains is false, and the pending long
        // press is cancelled.
        if (!rect.contains(x, y)) {
          handler.removeCallbacks(longClickRunnable);
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: // 手指松开后
        // 停止处理长按拖动
        handler.removeCallbacks(longClickRunnable);
        handler.removeCallbacks(dragRunnable);
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Lets callers abort a pending long press and auto-scroll from outside the touch flow.
   */
  public void cancelLongClickCheck() {
    handler.removeCallbacks(longClickRunnable);
    handler.removeCallbacks(dragRunnable);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Outside an active drag with a floating window, the grid behaves as a normal GridView.
    if (!(dragging && floatView != null)) {
      return super.onTouchEvent(ev);
    }
    switch (ev.getAction()) {
      case MotionEvent.ACTION_MOVE:
        moveX = (int) ev.getX();
        moveY = (int) ev.getY();
        updateFloatView(moveX, moveY); // 更新浮窗位置

        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: // 手指松开，停止拖动
        finishDrag();
        dragging = false;
        dragChangeListener.onDragChanged(dragging);
        break;
    }
    return true;

  }


  @Override
  public void onTouchModeChanged(boolean isInTouchMode) {
    super.onTouchModeChanged(isInTouchMode);
  }

  /**
   * Places the window so the grabbed point sits under the finger: x = 150, itemTouchOffsetX = 30
   * and windowOffsetX = 0 give 120. FLAG_NOT_TOUCHABLE keeps touches going to the grid.
   */
  final void createFloatView(Bitmap dragBitmap, int x, int y) {// 创建拖动视图

    floatLayoutParams = new WindowManager.LayoutParams();
    floatLayoutParams.format = PixelFormat.TRANSLUCENT; // 图片之外的其他地方透明
    floatLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    floatLayoutParams.x = x - itemTouchOffsetX + windowOffsetX;
    floatLayoutParams.y = y - itemTouchOffsetY + windowOffsetY
      - statusBarHeight;
    floatLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    floatLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
      | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    ImageView imageView = new ImageView(getContext());
    imageView.setAlpha(0.55f);
    imageView.setImageBitmap(dragBitmap);

    // The inflated layout, not imageView, is what gets added to the window, showing the same
    // bitmap.
    floatView = (FrameLayout) LayoutInflater.from(getContext()).inflate(
            R.layout.drag__item, null);
    ((ImageView) floatView.findViewById(R.id.drag_float_image))
            .setImageBitmap(dragBitmap);
    windowManager.addView(floatView, floatLayoutParams);

  }

  /**
   * The null check and the reset to null make repeated calls harmless, for example finishDrag
   * after resetDrag.
   */
  private void removeFloatView() {// 移除拖动浮窗
    if (floatView != null) {
      windowManager.removeView(floatView);
      floatView = null;
    }
  }


  /**
   * 拖动过程中更新浮窗位置并调整列表位置
   */
  private void updateFloatView(int x, int y) {
    // Uses the same formula as createFloatView, so the image tracks the finger without jumping.
    floatLayoutParams.x = x - itemTouchOffsetX + windowOffsetX;
    floatLayoutParams.y = y - itemTouchOffsetY + windowOffsetY
      - statusBarHeight;
    windowManager.updateViewLayout(floatView, floatLayoutParams);
    updateDragPosition(x, y);
    // Reposted on every move; up and cancel remove it in dispatchTouchEvent.
    handler.post(dragRunnable); // 一边执行拖动操作，一边执行可能的自动滚动
  }

  final void updateDragPosition(int x, int y) {
    // 拖动过程中判断应与某子项交换位置
    int position = pointToPosition(x, y);
    // No swap when the finger is over the same cell or a gap, or over the last cell while it is
    // locked by setLastCanChange(false).
    if (position == dragPosition || position == AdapterView.INVALID_POSITION
      || (position == getCount()-1 && !lastCanChange)) { // 没有出现位置变化
      return;
    }

    // 隐藏目标子项，显示原拖动子项
    View newView = getChildAt(position - getFirstVisiblePosition());
    View originView = getChildAt(dragPosition - getFirstVisiblePosition());
    if (newView != null && originView != null) {
      newView.setVisibility(View.INVISIBLE);
      originView.setVisibility(View.VISIBLE);
    }

    if (onChangeListener != null) {
      onChangeListener.onPositionChanged(dragPosition, position);
    }

    // The listener sees the old position first, so it can move the data from dragPosition to
    // position before the next comparison.
    dragPosition = position; // 最后更新dragPosition
  }

  /**
   * 设置末尾项能否拖动交换
   */
  public void setLastCanChange(boolean b) {
    lastCanChange = b;
  }

  /**
   * 拖动结束
   */
  public void finishDrag() {
    // Stored so the next press in delete mode knows which item's icon to hide.
    previousPosition = dragPosition;
    View view = getChildAt(dragPosition - getFirstVisiblePosition());
    if (view != null) {
      view.setVisibility(View.VISIBLE);
      deleteIconVisible = true;
      view.findViewById(R.id.close_image_button_layout).setVisibility(View.VISIBLE);
    }
    removeFloatView();
  }

  /**
   * Ends a drag like finishDrag, but shows no delete icon and does not call the drag listener.
   */
  public void resetDrag() {
    previousPosition = dragPosition;
    View view = getChildAt(dragPosition - getFirstVisiblePosition());
    if (view != null) {
      view.setVisibility(View.VISIBLE);
    }
    dragging = false;
    removeFloatView();
  }

  /**
   * 获得状态栏高度
   */
  private static int getStatusBarHeight(Context context) {
    // The context must be an Activity, or the cast throws. The result is the top of the visible
    // frame, or the value from the internal dimension resource when that is 0; it stays 0 if the
    // reflection fails.
    Rect frame = new Rect();
    ((Activity) context).getWindow().getDecorView()
      .getWindowVisibleDisplayFrame(frame);
    int statusBarHeight = frame.top;// 状态栏高度

    if (statusBarHeight == 0) {
      try {
        Class<?> c = Class.forName("com.android.internal.R$dimen");
        Object o = c.newInstance();
        Field field = c.getField("status_bar_height");
        int x = Integer.parseInt(field.get(o).toString());
        statusBarHeight = context.getResources().getDimensionPixelSize(x);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return statusBarHeight;
  }


  /**
   * The parent's height spec is ignored entirely, so inside an unbounded container the grid still
   * measures to at most 2000 pixels.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // 高度最多按2000像素测量
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
      2000,
      MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * 拖动项位置发生变化的监听器
   */
  public interface OnPositionChangeListener {

    void onPositionChanged(int initialPosition, int newPosition);
  }

  public void setOnTouchedListener(OnTouchedListener onTouchedListener) {
    this.onTouchedListener = onTouchedListener;
  }

  public void setOnDragChanageListener(OnDragChangeListener onDragChanageListener) {
    dragChangeListener = onDragChanageListener;
  }

  /**
   * 一个控件被触摸的监听器
   */
  public interface OnTouchedListener {

  }

  /**
   * 拖动行为改变的监听器，包括拖动进入和脱手
   */
  public interface OnDragChangeListener {

    void onDragChanged(boolean dragging);
  }

  /**
   * 返回当前拖动项的删除图标
   */
  public View getDeleteIcon() {
    View view = getChildAt(dragPosition - getFirstVisiblePosition());
    // Returns null when the dragged position is scrolled off screen.
    return view != null ? view.findViewById(R.id.close_image_button_layout) : null;
  }

  public void setDeleteIconGone() {
    View view = getChildAt(dragPosition - getFirstVisiblePosition());
    deleteIconVisible = false;
    if (view != null) {
      view.findViewById(R.id.close_image_button_layout).setVisibility(View.GONE);
    }
  }

  public boolean isDragging() {
    return dragging;
  }

  public void setNeedSplitLine(boolean needSplitLine) {
    this.needSplitLine = needSplitLine;
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (needSplitLine) {
      // The pattern assumes three columns. With 7 children, items 3 and 6 get only a bottom line;
      // count - count % 3 = 6, so item 7 gets only a right line inset by 12dp. All others get a
      // right line inset by 13dp plus a bottom line.
      int count = getChildCount();
      Paint paint = new Paint();
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(Color.parseColor("#EEEEEE"));

      for (int i = 0; i < count; i++) {
        View v = getChildAt(i);

        if ((i + 1) % 3 == 0) {
          canvas.drawLine(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom(), paint);
        } else if (i + 1 > (count - count % 3)) {
          canvas.drawLine(v.getRight(), v.getTop() + DensityUtil.dp2px(12), v.getRight(), v.getBottom() - DensityUtil.dp2px(12), paint);
        } else {
          canvas.drawLine(v.getRight(), v.getTop() + DensityUtil.dp2px(13), v.getRight(), v.getBottom() - DensityUtil.dp2px(13), paint);
          canvas.drawLine(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom(), paint);
        }
      }
    }
  }

  public void setCanLongClick(boolean canLongClick) {
    this.canLongClick = canLongClick;
  }
}
