/*
 * Forwards a message to the ClientRegistry logger with no tag argument.
 */
package com.lorvavik.util;

import com.lorvavik.client.core.ClientRegistry;

public class DebugLog {
	public static void debug(String log){
		ClientRegistry.getInstance().getLogger().logMessage(log);
	}
}
