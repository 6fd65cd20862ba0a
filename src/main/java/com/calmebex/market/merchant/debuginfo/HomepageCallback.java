/*
 * Passes the mock homepage response to the collector's printResponse with a one-newline label,
 * skipping the two-newline prefix that logResponse adds.
 */
package com.calmebex.market.merchant.debuginfo;

import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

/**
 * Callback for the mock homepage request of DebugInfoCollector
 */
class HomepageCallback implements ResponseListener {
    final DebugInfoCollector collector;

    HomepageCallback(DebugInfoCollector collector) {
        this.collector = collector;
    }

    @Override
    public void execute(ResponseData res) {
        this.collector.printResponse("\nHTTP GETHOMEPAGE", res);
    }
}
