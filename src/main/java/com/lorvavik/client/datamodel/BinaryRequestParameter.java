/*
 * Request parameter that carries a file name for binary upload plus an optional integer kind. Both
 * constructors pass false as the superclass's third argument.
 */
package com.lorvavik.client.datamodel;

public class BinaryRequestParameter extends RequestParameter {

    public static final int TYPE_PHOTO = 1;

    public BinaryRequestParameter(String name, String type, String content) {
        super(name, type, false);
        filename = content;
    }

    /**
     * The fourth argument goes into the int type field that getType returns, for example
     * TYPE_PHOTO. With the three-argument constructor getType returns 0.
     */
    public BinaryRequestParameter(String name, String type, String content, int size) {
        super(name, type, false);
        filename = content;
        this.type = size;
    }
    String filename;
    int type;

    public String getFilename() {
        return filename;
    }

    public int getType() {
        return type;
    }

    public void setFilename(String paramString) {
        filename = paramString;
    }
}
