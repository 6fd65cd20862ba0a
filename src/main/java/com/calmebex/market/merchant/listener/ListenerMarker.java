/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calmebex.market.merchant.listener;

class ListenerMarker {
}
