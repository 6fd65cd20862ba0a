/*
 * Sends messages, warnings and exceptions to the ClientRegistry logger under the "http" tag.
 */
package com.lorvavik.util;

import com.lorvavik.client.core.ClientRegistry;

public class HttpLog {
	public static void info(String log){
		ClientRegistry.getInstance().getLogger().logWithTag(log,"http");
	}
	
	public static void error(Exception e){
		ClientRegistry.getInstance().getLogger().logException(e,"http");
	}
	
	public static void warn(String log){
		ClientRegistry.getInstance().getLogger().logWarning(log,"http");
	}
}
