/*
 * Single shared collection of ChatListener objects that fans out online and offline changes: each
 * notify call builds a fresh callback and passes it to the inherited notifyEach, while
 * notifyListeners hands the caller's filter to the inherited notifyUntil.
 */
package com.talnelor.moumou.listener;

import com.lorvavik.event.ObservableCollection;
import com.lorvavik.util.Filter;

public class ChatNotifier extends ObservableCollection<ChatListener> {
    /**
     * Built once when the class loads; getInstance returns whatever this field currently holds.
     */
    protected static ChatNotifier instance = new ChatNotifier();

    public static ChatNotifier getInstance() {
        return instance;
    }

    public void notifyOffline() {
        notifyEach(new OfflineCallback(this));
    }

    public void notifyOnline() {
        notifyEach(new OnlineCallback(this));
    }

    public void notifyListeners(Filter<ChatListener> filter) {
        notifyUntil(filter);
    }

}
