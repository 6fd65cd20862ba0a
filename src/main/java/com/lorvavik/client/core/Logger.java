/*
 * Logging sink for plain messages, tagged messages, warnings and tagged exceptions.
 */
package com.lorvavik.client.core;

public interface Logger {

    public void logMessage(String msg);

    public void logWarning(String logTag, String msg);

    public void logWithTag(String logTag, String msg);

    public void logException(Throwable th, String logTag);
}
