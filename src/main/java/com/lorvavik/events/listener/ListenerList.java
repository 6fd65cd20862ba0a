/*
 * Keeps listeners in a StableList; dispatch runs the handler on each in turn, and an exception
 * from the handler stops the remaining calls.
 */
package com.lorvavik.events.listener;

import com.lorvavik.util.StableList;
import com.lorvavik.util.ValueCallback;

// 监听器列表，dispatch时依次对每个监听器执行handler
public class ListenerList<Listener> {
	private final StableList<Listener> items = new StableList<Listener>();

	public void add(Listener listener) {
		items.add(listener);
	}

	public void dispatch(ValueCallback<Listener> handler) {
		for(Listener listener : items) {
			handler.execute(listener);
		}
	}
}
