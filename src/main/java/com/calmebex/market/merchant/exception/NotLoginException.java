/*
 * Checked exception whose message is always "Not Login".
 */
package com.calmebex.market.merchant.exception;

public class NotLoginException extends Exception {

    public NotLoginException() {
        super("Not Login");
    }
}
