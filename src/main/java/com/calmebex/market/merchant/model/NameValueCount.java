package com.calmebex.market.merchant.model;

/**
 * A name, a value and a count; DebugInfoCollector serializes one to see whether its fields
 * survive the build's obfuscation.
 */
public class NameValueCount {
    private String name;
    private String value;
    private int count;

    public NameValueCount(String name, String value, int count) {
        this.name = name;
        this.value = value;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }
}
