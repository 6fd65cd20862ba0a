/*
 * Message-store base whose constructor routes AndroidDebugger log lines to a forwarding listener.
 */
package com.draralia.module.common.debug;

import com.talnelor.moumou.service.MessageStore;

public abstract class DebugLoggerBase extends MessageStore
{
	protected AndroidDebugger.DebugListener listener;

	protected DebugLoggerBase()
	{
		AndroidDebugger.setDebugerListener(new ForwardingDebugListener(this));
	}
}
