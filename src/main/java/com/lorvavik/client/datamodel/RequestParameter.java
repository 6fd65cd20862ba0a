package com.lorvavik.client.datamodel;

/**
 * One named request parameter. text is true for a plain value (form field) and false for a
 * binary part, whose value is the local file path.
 */
public class RequestParameter {
    private final String name;
    private final String value;
    private final boolean text;

    public RequestParameter(String name, String value, boolean text) {
        this.name = name;
        this.value = value;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isText() {
        return text;
    }
}
