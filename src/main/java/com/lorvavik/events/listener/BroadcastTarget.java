/*
 * A lifecycle listener that also accepts further listeners.
 */
package com.lorvavik.events.listener;

// 可以添加其它监听器的监听器
public interface BroadcastTarget extends LifecycleListener {
	public void addListener(LifecycleListener listener);
}
