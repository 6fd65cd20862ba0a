package com.lorvavik.datamodel.bean;

/**
 * One cached entry: the cached content and its checksum (version); both null when nothing is
 * cached.
 */
public class MobileCacheValue {
    private final String content;
    private final String checksum;

    public MobileCacheValue() {
        this(null, null);
    }

    public MobileCacheValue(String content, String checksum) {
        this.content = content;
        this.checksum = checksum;
    }

    public String getContent() {
        return content;
    }
}
