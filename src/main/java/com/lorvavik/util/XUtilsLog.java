/*
 * Logs to the ClientRegistry logger under the "xutils" tag, prefixing info lines with the current
 * thread's name.
 */
package com.lorvavik.util;

import com.lorvavik.client.core.ClientRegistry;

public class XUtilsLog {
	public static void info(String info){
		ClientRegistry.getInstance().getLogger().logWithTag(Thread.currentThread().getName()+" - "+info, "xutils");
	}
	
	public static void error(Throwable e){
		ClientRegistry.getInstance().getLogger().logException(e,"xutils");
	}
}
