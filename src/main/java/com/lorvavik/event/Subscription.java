/*
 * Marker type returned by RequestSender.send that declares no methods.
 */
package com.lorvavik.event;

public interface Subscription {

}
