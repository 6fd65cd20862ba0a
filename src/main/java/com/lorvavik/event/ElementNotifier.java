/*
 * Runnable that hands one item to one ValueCallback when run. This lets
 * ObservableCollection.notifyEach queue each delivery separately through TaskDispatcher.
 */
package com.lorvavik.event;

import com.lorvavik.util.ValueCallback;

class ElementNotifier implements Runnable {

    final ObservableCollection owner;
    final ValueCallback listener;
    final Object item;

    ElementNotifier(ObservableCollection owner, ValueCallback listener, Object item) {
        this.owner = owner;
        this.listener = listener;
        this.item = item;
    }

    public void run() {
        this.listener.execute(this.item);
    }
}
