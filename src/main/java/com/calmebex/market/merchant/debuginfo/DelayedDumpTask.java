/*
 * Runs on a pool thread once DebugInfoCollector has built its report. It waits about a second,
 * adds an HTTP heading on beta or dev API levels, then starts the collector's mock requests.
 */
package com.calmebex.market.merchant.debuginfo;

import com.talnelor.moumou.service.ApiUrls;
import com.calmebex.market.merchant.listener.ExtendedListenerImpl;
import com.lorvavik.datamodel.enumerate.APILevel;
import com.lorvavik.util.Job;

class DelayedDumpTask implements Job {
    final DebugInfoCollector collector;
    final StringBuilder builder;

    DelayedDumpTask(DebugInfoCollector collector, StringBuilder builder) {
        this.collector = collector;
        this.builder = builder;
    }

    @Override
    public void run() {
        try {
            // An interrupt only prints the trace, and the task still goes on to send the requests.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        StringBuilder extbb = new StringBuilder();
        // The heading goes into the shared report builder and into a fresh builder, and only the
        // fresh one is logged here.
        if (ApiUrls.getApiLevel() == APILevel.BETA ||
                ApiUrls.getApiLevel() == APILevel.DEV) {
            collector.appendSection(this.builder, "HTTP");
            collector.appendSection(extbb, "HTTP");
            ExtendedListenerImpl.getInstance().log(extbb.toString());
        }

        collector.requestMockHomeAndMessages();
        collector.requestMockUserInfo();
    }
}
