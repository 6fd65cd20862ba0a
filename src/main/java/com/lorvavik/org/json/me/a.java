package com.lorvavik.org.json.me;

/**
 * JSON factory: parses objects, converts text to beans and beans to text.
 */
public interface a {
    /** Parses a JSON object. */
    b a(String json) throws JSONException;

    /** Converts JSON text into an instance of clazz. */
    <T> T a(String json, Class<T> clazz);

    /** Converts a value into JSON text. */
    String a(Object value);

    default b parse(String json) throws JSONException {
        return a(json);
    }

    default <T> T fromJson(String json, Class<T> clazz) {
        return a(json, clazz);
    }

    default String toJson(Object value) {
        return a(value);
    }
}
