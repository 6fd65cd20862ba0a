/*
 * Passes each drag-state change of the vendor grid to the refresh frame's dragging flag, as the
 * data-management grid's listener does for the same frame.
 */
package com.calmebex.market.merchant.function.home;

import com.calmebex.market.merchant.function.home.view.DragGridView;

class VendorDragStateListener implements DragGridView.OnDragChangeListener {

    final HomeController homeController;
    final HomeViews homeViews;

    VendorDragStateListener(HomeController parent, HomeViews v) {
        homeController = parent;
        homeViews = v;
    }

    @Override
    public void onDragChanged(boolean dragChanged) {
        homeViews.getRefreshFrame().setDraging(dragChanged);
    }
}
