/*
 * Calls a named page function with a scan result, built as a javascript: URL such as
 * callback('text').
 */
package com.calmebex.market.merchant.html5.activity;

class JsCallbackTask implements Runnable {
    final MerWebViewActivity activity;
    final String callback;
    final String result;

    JsCallbackTask(MerWebViewActivity activity, String callback, String result) {
        this.activity = activity;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript:" + callback + "('" + escapeJs(result) + "')");
    }

    // Keeps the scanned text inside the single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the escapes added after them are not doubled again; for
        // example it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
