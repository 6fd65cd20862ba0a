/*
 * When run, starts an auto refresh on the home page's refresh frame; HomeFragment.onActivityResult
 * posts it.
 */
package com.calmebex.market.merchant.customerservice;

class HomeScrollResetTask implements Runnable {

    HomeScrollResetTask(HomeFragment owner) {
        homeFragment = owner;
    }

    @Override
    public void run() {
        homeFragment.homeView.getRefreshFrame().autoRefresh();
    }

    final HomeFragment homeFragment;
}
