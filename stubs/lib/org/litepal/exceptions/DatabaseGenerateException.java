/*
 * Stand-in for LitePal's org.litepal.exceptions.DatabaseGenerateException, written for this
 * project (not the vendor's code): thrown when a table cannot be read, created or changed.
 */
package org.litepal.exceptions;

public class DatabaseGenerateException extends RuntimeException {

    public DatabaseGenerateException(String message) {
        super(message);
    }

    public DatabaseGenerateException(String message, Throwable cause) {
        super(message, cause);
    }
}
