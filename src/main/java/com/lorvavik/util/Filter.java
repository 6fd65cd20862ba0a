/*
 * Decides whether a given object of the type is accepted.
 */
package com.lorvavik.util;

public interface Filter <Type>{
	public boolean accept(Type object);
}
