/*
 * Sends each debugger log line to SocketLog, then to the owner's listener when it is set; when it
 * is null, only SocketLog receives it.
 */
package com.draralia.module.common.debug;

import com.lorvavik.util.SocketLog;

class ForwardingDebugListener implements AndroidDebugger.DebugListener
{
	final DebugLoggerBase owner;

	ForwardingDebugListener(DebugLoggerBase owner)
	{
		this.owner = owner;
	}

	@Override
	public void onLog(String message)
	{
		SocketLog.info(message);
		
		if (owner.listener != null) {
			owner.listener.onLog(message);
		}
	}
}
