/*
 * Holds the shared set of MoumouListener observers that both proxy handlers notify through
 * notifyEach on getInstance().
 */
package com.calmebex.market.merchant.listener;

import com.lorvavik.event.ObservableCollection;

public class EventBus extends ObservableCollection<MoumouListener>
{

    static protected EventBus instance = new EventBus();

    public EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

}
