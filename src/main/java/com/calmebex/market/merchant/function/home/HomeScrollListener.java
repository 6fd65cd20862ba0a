/*
 * Scroll listener registered on the home scroll view; it keeps a controller reference and declares
 * no methods of its own.
 */
package com.calmebex.market.merchant.function.home;

import com.calmebex.market.merchant.function.home.view.MyScrollView;

class HomeScrollListener implements MyScrollView.OnScrollChangedListener {

    final HomeController homeController;

    HomeScrollListener(HomeController parent) {
        homeController = parent;
    }
}
