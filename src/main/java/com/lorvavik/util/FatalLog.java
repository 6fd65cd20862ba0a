/*
 * Passes a throwable to the ClientRegistry logger tagged "fatal".
 */
package com.lorvavik.util;

import com.lorvavik.client.core.ClientRegistry;

public class FatalLog {
	public static void fatal(Throwable e){
		ClientRegistry.getInstance().getLogger().logException(e,"fatal");
	}
}
