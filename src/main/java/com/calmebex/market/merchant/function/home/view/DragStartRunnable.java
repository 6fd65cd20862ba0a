/*
 * Starts a DragGridView drag. It blocks parent interception, sets dragging and delete mode,
 * notifies the listener, hides the pressed item's close button and the touched item, then floats
 * the drag bitmap at the down point.
 */
package com.calmebex.market.merchant.function.home.view;

import android.view.View;

import com.calmebex.FNMerchant.R;

class DragStartRunnable implements Runnable {

	final DragGridView gridView;

	DragStartRunnable(DragGridView dragGridView) {
		this.gridView = dragGridView;
	}

	@Override
	public void run() {
		gridView.getParent().requestDisallowInterceptTouchEvent(true);
		gridView.dragging = true;
		gridView.dragChangeListener.onDragChanged(gridView.dragging);
		gridView.deleteMode = true;
		// previousPosition is an adapter position; subtracting the first visible position gives a
		// child index, and getChildAt returns null when that item is off screen.
		View itemView = gridView.getChildAt(gridView.previousPosition - gridView.getFirstVisiblePosition());
		if (itemView != null) {
			View expandBtn = itemView.findViewById(R.id.close_image_button_layout);
			expandBtn.setVisibility(View.GONE);
		}

		if (gridView.touchedItem != null) {
			gridView.touchedItem.setVisibility(View.INVISIBLE);
		}
		gridView.createFloatView(gridView.dragBitmap, gridView.downX, gridView.downY);
	}

}
