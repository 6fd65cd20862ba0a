/*
 * Empty package-private class with no fields, constructors or methods.
 */
package com.calmebex.market.merchant.view;

class ViewPlaceholder {}
