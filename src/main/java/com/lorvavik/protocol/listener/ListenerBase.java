/*
 * Subscribers hand StateNotifier's notifyEach a ListenerAdapter, which forwards each value to
 * onEvent.
 */
package com.lorvavik.protocol.listener;

import com.lorvavik.event.StateListener;
import com.lorvavik.event.StateNotifier;

/**
 * 异步消息订阅者
 * 
 */
public abstract class ListenerBase {
	protected void subscribe() {
		StateNotifier.getInstance().notifyEach(new ListenerAdapter(this));
	}
	protected abstract void onEvent(StateListener event);
}
