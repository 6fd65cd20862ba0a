/*
 * Posted to the WebView, where it calls the named JavaScript function with the result as one
 * single-quoted string; a null result arrives as the text null.
 */
package com.calmebex.market.merchant.html5.jsbridge;

class JsCallbackTask implements Runnable {
    final JsBridge bridge;
    final String result;
    final String callback;

    JsCallbackTask(JsBridge bridge, String callback, String result) {
        this.bridge = bridge;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        bridge.mWebView.loadUrl("javascript:" + callback + "('" + result + "')");
    }
}
