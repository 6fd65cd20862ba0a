/*
 * Maps a key to its text; Localizer.localize sends every lookup here.
 */
package com.lorvavik.client.text;

public interface StringResolver {

    String resolve(String key);
}
