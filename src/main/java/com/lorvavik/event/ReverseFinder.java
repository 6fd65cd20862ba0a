package com.lorvavik.event;

import com.lorvavik.util.Filter;

class ReverseFinder implements Runnable {

    final ObservableCollection owner;
    final Filter predicate;

    ReverseFinder(ObservableCollection owner, Filter predicate) {
        this.owner = owner;
        this.predicate = predicate;
    }

    // Walks the items from last to first and stops at the first one the predicate accepts.
    public void run() {
        // Works on a snapshot array, so concurrent adds or removes don't affect this pass; nothing
        // is returned, any effect comes from the predicate.
        Object[] all = owner.items.toArray();

        for (int i = all.length - 1; i >= 0; --i) {
            Object p = all[i];
            if (p != null && this.predicate.accept(p)) {
                break;
            }
        }
    }
}
