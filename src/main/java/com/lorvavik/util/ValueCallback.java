/*
 * Receives one value of the given type.
 */
package com.lorvavik.util;

public interface ValueCallback<Type> {
	public void execute(Type value);
}
