package com.lorvavik.client.request;

/**
 * Session settings handed to ClientRegistry.setSessionConfig; nothing reads them back yet.
 */
public interface SessionConfig {
}
