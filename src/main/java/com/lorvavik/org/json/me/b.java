package com.lorvavik.org.json.me;

/**
 * A parsed JSON object.
 */
public interface b {
    /** The value of key as text. */
    String a(String key) throws JSONException;

    default String getString(String key) throws JSONException {
        return a(key);
    }
}
