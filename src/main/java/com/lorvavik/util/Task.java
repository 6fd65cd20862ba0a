/*
 * A single unit of work with no argument and no result.
 */
package com.lorvavik.util;

public interface Task {
	public void run();
}
