/*
 * Accumulates text in memory: each appended line is preceded by a month-day time stamp with
 * milliseconds and followed by a blank line, and toString returns everything appended so far.
 */
package com.draralia.module.common.diagnostics;

import com.selnedor.android.util.Utils.DateUtils;

public class DebugLog {

    StringBuilder buffer = new StringBuilder();

    public void appendInt(int value) {
        appendLine(value + "");
    }

    public void appendLine(String line) {
        buffer.append(DateUtils.formatDate(System.currentTimeMillis(), "MM-dd HH:mm:ss.SSS") + "\n" + line + "\n\n");
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
