package com.lorvavik.datamodel.request;

/**
 * Base of every HTTP request's data. fromCache makes the request answer from the local cache
 * instead of the network; a mock file name (DEV/BETA only) makes it answer from that file.
 */
public class RequestData {
    private boolean fromCache;
    private String mockFilename;

    public RequestData() {
        this(false);
    }

    public RequestData(boolean fromCache) {
        this(fromCache, null);
    }

    public RequestData(boolean fromCache, String mockFilename) {
        this.fromCache = fromCache;
        this.mockFilename = mockFilename;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public String getMockFilename() {
        return mockFilename;
    }

    public void setMockFilename(String mockFilename) {
        this.mockFilename = mockFilename;
    }
}
