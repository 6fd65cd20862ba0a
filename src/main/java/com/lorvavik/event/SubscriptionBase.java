/*
 * Concrete Subscription with no state or behavior of its own.
 */
package com.lorvavik.event;

public class SubscriptionBase implements Subscription {
}
