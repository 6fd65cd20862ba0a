/*
 * Shared single instance that writes lines to the inherited debug log. It turns numeric command
 * codes into lines that show the code with a name beside it.
 */
package com.calmebex.market.merchant.debuginfo;

import com.draralia.module.common.diagnostics.DebugLog;

public class SdkCommandNames extends DebugLog {
    static final SdkCommandNames INSTANCE = new SdkCommandNames();

    public static SdkCommandNames getInstance() {
        return INSTANCE;
    }

    public void log(String line) {
        appendLine(line);
    }

    public void logCode(int cmd) {
        appendInt(cmd);
    }

    @Override
    public void appendInt(int cmd) {
        // Because appendInt is overridden, any call to it, including through logCode, gets the
        // name; e.g. 10002 logs "10002 ( GET_CLIENTID )".
        appendLine(cmd + " ( " + describeCode(cmd) + " )");
    }

    private String describeCode(int code) {
        String description = "";
        // Codes not listed here leave the description blank, so the line shows only the number and
        // empty parentheses.
        switch (code) {
            case 10001:
                description = "GET_MSG_DATA";
                break;
            case 10002:
                description = "GET_CLIENTID";
                break;
            case 10005:
                description = "CHECK_CLIENTID";
                break;
            case 10007:
                description = "GET_SDKONLINESTATE";
                break;
            case 10008:
                description = "GET_SDKSERVICEPID";
        }

        return description;
    }
}
