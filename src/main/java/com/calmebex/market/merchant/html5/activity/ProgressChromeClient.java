/*
 * Passes the page's load progress, 0 to 100, to the activity's bar, whose maximum showLoading sets
 * to 100.
 */
package com.calmebex.market.merchant.html5.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final MerWebViewActivity activity;

    ProgressChromeClient(MerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setProgress(newProgress);
    }
}
