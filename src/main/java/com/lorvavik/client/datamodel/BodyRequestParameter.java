package com.lorvavik.client.datamodel;

/**
 * A plain text field of the request body.
 */
public class BodyRequestParameter extends RequestParameter {

    public BodyRequestParameter(String name, String value) {
        super(name, value, true);
    }
}
