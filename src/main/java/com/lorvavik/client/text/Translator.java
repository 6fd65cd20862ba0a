package com.lorvavik.client.text;

/**
 * Text translator handed to ClientRegistry.setTranslator; nothing reads it back yet.
 */
public interface Translator {
}
