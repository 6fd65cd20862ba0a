package com.lorvavik.org.json.me;

/**
 * Thrown when a text cannot be read as JSON or a value is not found in it.
 */
public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }
}
