package com.lorvavik.client.datamodel;

/**
 * A received response: status code and decoded text; cachedData marks content read from the
 * local cache (or a mock file) instead of the network.
 */
public class ResponseEntity {
    private final int statusCode;
    private final String content;
    private final boolean cachedData;

    public ResponseEntity(int statusCode, String content) {
        this(statusCode, content, false);
    }

    public ResponseEntity(int statusCode, String content, boolean cachedData) {
        this.statusCode = statusCode;
        this.content = content;
        this.cachedData = cachedData;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContent() {
        return content;
    }

    public boolean isCachedData() {
        return cachedData;
    }
}
