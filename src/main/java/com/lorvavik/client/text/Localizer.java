/*
 * Looks up display text through the StringResolver held by ClientRegistry.
 */
package com.lorvavik.client.text;

import com.lorvavik.client.core.ClientRegistry;

public class Localizer {

    public static String localize(String text) {
        return ClientRegistry.getInstance().getResolver().resolve(text);
    }
}
