/*
 * Base for broadcasters that keep added lifecycle listeners in a ListenerList, which getListeners
 * exposes for dispatching.
 */
package com.lorvavik.events.listener;

// 保存已添加的监听器
public abstract class ListenerBroadcaster extends Observable implements BroadcastTarget {
	private final ListenerList<LifecycleListener> listeners = new ListenerList<LifecycleListener>();

	@Override
	public void addListener(LifecycleListener listener) {
		listeners.add(listener);
	}

	public ListenerList<LifecycleListener> getListeners() {
		return listeners;
	}
}
