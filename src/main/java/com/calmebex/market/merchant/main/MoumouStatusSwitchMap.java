/*
 * Package-private class with no members and no behaviour.
 */
package com.calmebex.market.merchant.main;

class MoumouStatusSwitchMap {
}
