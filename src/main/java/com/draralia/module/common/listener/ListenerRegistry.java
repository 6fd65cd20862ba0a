/*
 * Joins chat, state and module event methods with registration, letting one proxy implement all.
 */
package com.draralia.module.common.listener;

import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.event.StateListener;

public interface ListenerRegistry extends ChatListener, StateListener, Listener {
	public void addListener(NoOpListener l);
	public void removeListener(NoOpListener l);
}
