/*
 * Carries a nav button list to buildNavButtons when the main thread runs it. A null list hides the
 * buttons.
 */
package com.calmebex.market.merchant.html5.activity;

import java.util.List;

class NavButtonsUpdateTask implements Runnable {
    final MerWebViewActivity activity;
    final List List;

    NavButtonsUpdateTask(MerWebViewActivity activity, List List) {
        this.activity = activity;
        this.List = List;
    }

    @Override
    public void run() {
        activity.buildNavButtons(List);
    }
}
