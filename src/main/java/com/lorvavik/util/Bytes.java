/*
 * Holds a shared zero-length byte array and a test that treats null as empty.
 */
package com.lorvavik.util;

public class Bytes {

	public static final byte[] EMPTY = {};
	public static boolean isEmpty(byte[] data){
		return data==null||data.length==0;
	}
}
