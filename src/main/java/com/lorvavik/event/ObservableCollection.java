/*
 * Set-like store of items backed by a ConcurrentLinkedQueue that skips nulls and duplicates. It
 * walks the items in insertion order, either on the caller's thread or by queuing one task per
 * item with TaskDispatcher.
 */
package com.lorvavik.event;

import com.lorvavik.client.task.TaskDispatcher;
import com.lorvavik.util.Filter;
import com.lorvavik.util.ValueCallback;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ObservableCollection<T> {

    protected ConcurrentLinkedQueue<T> items = new ConcurrentLinkedQueue<T>();

    public void add(T item) {
        if (item != null && !items.contains(item)) {
            items.add(item);
        }
    }

    /**
     * Runs the callback on the calling thread. The queue's weakly consistent iterator allows adds
     * and removes during the walk without throwing.
     */
    public void forEachItem(ValueCallback<T> cb) {
        Iterator<T> iterator = items.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            if (item != null) {
                cb.execute(item);
            }
        }
    }

    /**
     * Wraps each item in its own ElementNotifier task. When an executor is set, the timing and
     * order of the callbacks depend on that executor; without one they run inline in insertion
     * order.
     */
    public void notifyEach(ValueCallback<T> cb) {
        Iterator<T> iterator = items.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            if (item != null) {
                TaskDispatcher.run(new ElementNotifier(this, cb, item));
            }
        }
    }

    /**
     * Queues one ReverseFinder that walks a snapshot of the items from newest to oldest until
     * limit accepts one.
     */
    public void notifyUntil(Filter<T> limit) {
        TaskDispatcher.run(new ReverseFinder(this, limit));
    }

    public void remove(T item) {
        if (item != null && items.contains(item)) {
            items.remove(item);
        }
    }
}
