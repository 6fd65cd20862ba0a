/*
 * A checked exception, carrying only a message, that SocketService.connect may throw.
 */
package com.draralia.module.common.system_application_module.exception;

public class SocketNotConnectableException extends Exception {
    public SocketNotConnectableException(String message) {
        super(message);
    }
}
