/*
 * Callback interface with one no-argument method for reload requests.
 */
package com.calmebex.market.merchant.function.home.callback;

public interface OnReloadListener
{

    public abstract void onReload();
}
