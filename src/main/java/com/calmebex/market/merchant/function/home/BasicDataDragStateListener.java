/*
 * Passes each drag-state change of the data-management grid to the pull-to-refresh frame's
 * dragging flag, just as the vendor grid's listener does for the same frame.
 */
package com.calmebex.market.merchant.function.home;

import com.calmebex.market.merchant.function.home.view.DragGridView;

class BasicDataDragStateListener implements DragGridView.OnDragChangeListener {

    final HomeController homeController;
    final HomeViews homeViews;

    BasicDataDragStateListener(HomeController parent, HomeViews v) {
        homeController = parent;
        homeViews = v;
    }

    @Override
    public void onDragChanged(boolean dragChanged) {
        homeViews.getRefreshFrame().setDraging(dragChanged);
    }
}
