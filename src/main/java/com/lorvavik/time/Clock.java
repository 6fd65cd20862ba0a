/*
 * Reads the system clock in epoch milliseconds, optionally offset by a delta.
 */
package com.lorvavik.time;

public class Clock {
	public static long now(){
		return System.currentTimeMillis();
	}
	
	public static long fromNow(long delta){
		return now()+delta;
	}
}
