package com.calmebex.market.merchant.function.home;

import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshLongClickListener implements PtrFrameLayout.a {

    final HomeController homeController;
    final HomeViews homeViews;

    RefreshLongClickListener(HomeController parent, HomeViews v) {
        homeController = parent;
        homeViews = v;
    }

    /**
     * Called when a refresh completes. Applies the same long-click flag to both grids, so both
     * grids get the same setting.
     */
    @Override
    public void a(boolean canLongClick) {
        homeViews.getBasicDataGrid().setCanLongClick(canLongClick);
        homeViews.getVendorGrid().setCanLongClick(canLongClick);
    }
}
