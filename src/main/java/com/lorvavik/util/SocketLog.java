/*
 * Routes info text and exceptions to the ClientRegistry logger tagged "socket".
 */
package com.lorvavik.util;

import com.lorvavik.client.core.ClientRegistry;

public class SocketLog {
	public static void info(String log){
		ClientRegistry.getInstance().getLogger().logWithTag(log,"socket");
	}
	
	public static void error(Exception e){
		ClientRegistry.getInstance().getLogger().logException(e,"socket");
	}
}
