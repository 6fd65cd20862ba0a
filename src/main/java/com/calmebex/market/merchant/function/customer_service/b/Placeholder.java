/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calmebex.market.merchant.function.customer_service.b;

class Placeholder {}
