/*
 * Measures elapsed wall-clock time: a caller keeps the value from now() and later passes it to
 * logElapsed, which logs "<elapsed>ms: <event>" under the "performance" tag.
 */
package com.draralia.module.common.diagnostics;

import com.lorvavik.client.core.ClientRegistry;

public class PerformanceTimer {

    public static long now() {
        return System.currentTimeMillis();
    }

    public static void logElapsed(String event, long startTime) {
        String duration = (System.currentTimeMillis() - startTime) + "ms: " + event;
        ClientRegistry.getInstance().getLogger().logWithTag(duration, "performance");
    }
}
