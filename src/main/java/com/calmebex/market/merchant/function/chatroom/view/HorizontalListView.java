/*
 * Scrolls a row of adapter items sideways by keeping a scroll position in pixels and rebuilding
 * the row on each layout pass. Touches reach a gesture listener: a drag moves nextX, a fling
 * starts the Scroller, and each asks for a new layout. onLayout clamps nextX to the range 0..maxX,
 * drops children past either edge, adds new children from the adapter, and shifts every child by
 * the difference from currentX. The right limit is known only once the last item has been laid
 * out.
 */
package com.calmebex.market.merchant.function.chatroom.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Adapter view that lays its items out in one scrollable row. Only the visible items exist as
 * children; items scrolled off either end go to a recycle queue and are handed back to the
 * adapter as convert views.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** Adapter index of the item just left of the first child. */
    private int leftViewIndex = -1;
    /** Adapter index of the item just right of the last child. */
    private int rightViewIndex = 0;
    /**
     * Scroll position in pixels that the last layout pass applied, counted from the start of the
     * row; nextX is the position the next pass moves to.
     */
    private int currentX;
    private int nextX;
    /**
     * Largest allowed scroll position; it stays Integer.MAX_VALUE until fillListRight adds the
     * last adapter item, so until then the row has no right limit.
     */
    private int maxX = Integer.MAX_VALUE;
    /** Left edge of the first child relative to this view (zero or negative). */
    private int displayOffset = 0;
    private boolean dataChanged = false;
    /**
     * Filled by removeNonVisibleItems and polled for each getView; poll gives null when the queue
     * is empty, and the adapter then builds a new view.
     */
    private final Queue<View> recycled = new LinkedList<View>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only flags the change; the next onLayout rebuilds the children but keeps the scroll
            // position.
            dataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Unlike onChanged, drops the children and the scroll position at once, so the row
            // starts again at item 0.
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new RowGestureListener());
    }

    private void reset() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        removeAllViewsInLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Emptied here so that views made by the old adapter are never handed to the new adapter
        // as convert views.
        recycled.clear();
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // Items are tapped, never selected.
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Selection is not supported; see getSelectedView.
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // Rebuilds the children from the adapter at the same scroll position.
            int oldX = currentX;
            reset();
            nextX = oldX;
            dataChanged = false;
        }
        // During a fling the Scroller supplies the position; computeScrollOffset advances it to
        // the current time and returns false once the fling is over.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping also ends any fling at either end, which stops the layout requests posted
        // below.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far the children move on screen: going from currentX 100 to nextX 130 gives dx
        // -30, so every child shifts 30 pixels left. Removal and filling test the old edges plus
        // dx, so they must run before positionItems moves the children.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        // While the fling runs, each pass posts another layout, so the animation keeps advancing
        // until the Scroller finishes or is clamped.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * viewPos -1 appends the child and 0 puts it first. A positive width or height from the params
     * is measured exactly; otherwise the width is capped at this view's width and the height is
     * set to this view's height.
     */
    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        int heightSpec = params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        child.measure(widthSpec, heightSpec);
    }

    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        // rightEdge is in old screen coordinates, hence the added dx; items go in while the edge
        // is short of this view's width and adapter items remain.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, recycled.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // Example: currentX 0, width 480, last item's right edge at 1000 gives maxX 520, the
            // scroll that brings that edge to the right side; a row narrower than the view gives
            // 0.
            if (rightViewIndex == adapter.getCount() - 1) {
                // The last item is in place: scrolling stops where its right edge meets ours.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Adds items before the first child while its left edge, moved by dx, is still inside the
        // view; displayOffset moves left by each width, so positionItems starts at the new first
        // child.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycled.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    /**
     * On the left a child goes once its right edge plus dx is at or before 0, and its width goes
     * back onto displayOffset so the next child starts where it did. On the right a child goes
     * once its left edge plus dx reaches the width; displayOffset is not touched there.
     */
    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycled.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycled.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // Adds dx here because displayOffset was kept in old coordinates by the removal and
            // fill steps.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event whatever the children returned, so a drag that starts on a
        // child still scrolls the row.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    private class RowGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Stops a running fling; returning true lets the detector go on to report the scroll,
            // fling or tap.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left, which raises the scroll position;
            // onLayout clamps the result.
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a leftward fling has negative velocity but must raise
            // the position; the Scroller keeps it within 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Rect rect = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    // Child i is adapter item leftViewIndex + 1 + i; with leftViewIndex -1, child
                    // 0 is item 0.
                    int position = leftViewIndex + 1 + i;
                    OnItemClickListener listener = getOnItemClickListener();
                    if (listener != null) {
                        listener.onItemClick(HorizontalListView.this, child, position, adapter.getItemId(position));
                    }
                    break;
                }
            }
            return true;
        }
    }
}
