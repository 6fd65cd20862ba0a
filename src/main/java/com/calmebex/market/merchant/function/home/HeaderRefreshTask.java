/*
 * Runnable posted by HomeViews that starts the refresh frame's automatic refresh, skipped while
 * the frame is still null.
 */
package com.calmebex.market.merchant.function.home;

class HeaderRefreshTask implements Runnable {

    final HomeViews homeViews;

    HeaderRefreshTask(HomeViews host) {
        homeViews = host;
    }

    @Override
    public void run() {
        if (homeViews.refreshFrame != null) {
            homeViews.refreshFrame.autoRefresh();
        }
    }
}
