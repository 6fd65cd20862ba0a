/*
 * Used by GetHistoryHandler.getListener when no listener was given; its three callbacks have empty
 * bodies, so those events are dropped.
 */
package com.calmebex.market.merchant.handler;

class NoOpListener implements GetHistoryHandler.Listener {
    
    final GetHistoryHandler handler;
    
    NoOpListener(GetHistoryHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void onStart() {}
    
    @Override
    public void onComplete() {}
    
    @Override
    public void onSuccess() {}
    
}
