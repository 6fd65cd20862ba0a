/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calmebex.market.merchant.function.center.activity;

class EmptyHolder {
}
