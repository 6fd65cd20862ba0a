/*
 * Hides the loading bar. hideLoading posts this 200 ms after filling the bar, and INVISIBLE keeps
 * the bar's layout space.
 */
package com.calmebex.market.merchant.html5.activity;

import android.view.View;

class HideProgressTask implements Runnable {
    final MerWebViewActivity activity;

    HideProgressTask(MerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
