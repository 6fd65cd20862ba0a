package com.lorvavik.client.codec;

/**
 * Marks a message codec of the client; the codec filters themselves come from the ControllerSet.
 */
public interface CodecHandler {
}
