/*
 * Finishes one animated shift in SmartDragGridView. When the last sliding cell's animation ends
 * and the drag hasn't been dropped, it swaps the ItemListAdapter items at dragPosition and
 * dropPosition, then treats the drop slot as the new drag position.
 */
package com.calmebex.market.merchant.function.home.view;

import android.view.animation.Animation;
import android.widget.ListAdapter;

import com.calmebex.market.merchant.function.home.adapter.ItemListAdapter;

class ReorderAnimationListener implements Animation.AnimationListener {

	final SmartDragGridView gridView;

	ReorderAnimationListener(SmartDragGridView dragGridView) {
		this.gridView = dragGridView;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Once onTouchEvent has set dropped, finishDrop has already handled the exchange, so a
		// late end callback must not swap again.
		if (!gridView.dropped) {
			ListAdapter adapter = gridView.getAdapter();
			if (adapter != null && adapter instanceof ItemListAdapter) {
				((ItemListAdapter) adapter).exchangeItems(gridView.dragPosition, gridView.dropPosition, true);
			}
			gridView.dragPosition = gridView.dropPosition;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
