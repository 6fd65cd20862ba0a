/*
 * Auto-scroll step for a DragGridView drag. When the touch Y is past lowerBound or above
 * upperBound, it reposts the grid's dragRunnable after 25 ms and scrolls by 80 px. Otherwise it
 * cancels that runnable.
 */
package com.calmebex.market.merchant.function.home.view;

import android.view.View;

class AutoScrollRunnable implements Runnable {

	final DragGridView gridView;

	AutoScrollRunnable(DragGridView dragGridView) {
		this.gridView = dragGridView;
	}

	@Override
	public void run() {
		int scrollY = 0;
		if (gridView.moveY > gridView.lowerBound) {

			scrollY = -80;
			gridView.handler.postDelayed(gridView.dragRunnable, 25);
		} else if (gridView.moveY < gridView.upperBound) {

			scrollY = 80;
			gridView.handler.postDelayed(gridView.dragRunnable, 25);
		} else {
			scrollY = 0;
			gridView.handler.removeCallbacks(gridView.dragRunnable);
		}

		gridView.updateDragPosition(gridView.moveX, gridView.moveY);
		View v = gridView.getChildAt(gridView.dragPosition - gridView.getFirstVisiblePosition());
		if (v != null) {
			int pos = gridView.dragPosition;
			// The target offset is relative to the item's current top, so -80 lifts the item 80 px
			// (showing rows below), and 0 just re-settles it.
			gridView.smoothScrollToPositionFromTop(pos, scrollY + v.getTop());
		}
	}

}
