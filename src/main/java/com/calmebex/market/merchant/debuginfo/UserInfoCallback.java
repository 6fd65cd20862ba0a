package com.calmebex.market.merchant.debuginfo;

import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

/**
 * Callback for the mock user info list request of DebugInfoCollector
 */
class UserInfoCallback implements ResponseListener {
    final DebugInfoCollector collector;

    UserInfoCallback(DebugInfoCollector collector) {
        this.collector = collector;
    }

    @Override
    public void execute(ResponseData res) {
        // Goes through logResponse, which adds two leading newlines before the label.
        this.collector.logResponse("HTTP GETUSERINFOLIST", res);
    }
}
