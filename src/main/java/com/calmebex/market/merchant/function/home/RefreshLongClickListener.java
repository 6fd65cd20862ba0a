package com.calmebex.market.merchant.function.home;

import com.calmebex.market.merchant.function.home.view.HomePtrFrameLayout;

class RefreshLongClickListener implements HomePtrFrameLayout.OnRefreshCompleteListener {

    final HomeController homeController;
    final HomeViews homeViews;

    RefreshLongClickListener(HomeController parent, HomeViews v) {
        homeController = parent;
        homeViews = v;
    }

    /**
     * Called with false when the refresh header is pulled out and true when it is back after the
     * refresh. Applies the same long-click flag to both grids, so both grids get the same setting.
     */
    @Override
    public void onRefreshComplete(boolean canLongClick) {
        homeViews.getBasicDataGrid().setCanLongClick(canLongClick);
        homeViews.getVendorGrid().setCanLongClick(canLongClick);
    }
}
