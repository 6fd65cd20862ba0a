package com.lorvavik.client;

import com.lorvavik.event.DefaultListener;
import com.lorvavik.event.StateNotifier;

/**
 * Helper for client initialization; only the first call has an effect.
 */
public class ClientInitializer {
   private static final Object lock = new Object();
   private static boolean initialized = false;
   	
   public static void initialize() {
	   synchronized(lock) {
	     if (!initialized) {
	    	 initialized = true;
	    	 StateNotifier.getInstance().add(DefaultListener.getInstance());
	     }
	   }
   }
}
