package com.calmebex.market.merchant.listener;

/**
 * Adds no methods, so its proxy exposes exactly the MoumouListener calls.
 */
public interface ExtendedListener extends MoumouListener {
}
