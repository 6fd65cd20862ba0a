/*
 * Shared collection of Listener items that the hub proxy walks for Listener-only events.
 */
package com.draralia.module.common.listener;

import com.lorvavik.event.ObservableCollection;

public class ListenerDispatcher extends ObservableCollection<Listener> {

	protected static ListenerDispatcher INSTANCE = new ListenerDispatcher();
	
	public static ListenerDispatcher getInstance() {
		return INSTANCE;
	}
}
