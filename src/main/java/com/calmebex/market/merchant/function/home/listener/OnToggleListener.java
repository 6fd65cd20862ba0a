/*
 * Callback interface with one method that receives a row's new checked state.
 */
package com.calmebex.market.merchant.function.home.listener;

public interface OnToggleListener
{

    public abstract void onToggle(boolean flag);
}
