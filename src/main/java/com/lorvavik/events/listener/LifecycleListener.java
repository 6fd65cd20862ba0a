/*
 * Receives open, close, update, error and clear lifecycle events.
 */
package com.lorvavik.events.listener;

import java.util.EventListener;

// 生命周期事件的监听器
public interface LifecycleListener extends EventListener {
	public void onOpen();
	public void onClose();
	public void onUpdate();
	public void onError();
	public void onClear();
}
