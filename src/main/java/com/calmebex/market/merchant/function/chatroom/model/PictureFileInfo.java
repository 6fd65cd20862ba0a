package com.calmebex.market.merchant.function.chatroom.model;

/**
 * A scanned picture file: the path it was found under, its file path and its modification time.
 */
public class PictureFileInfo {

    private String name;
    private String path;
    private long lastModified;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
