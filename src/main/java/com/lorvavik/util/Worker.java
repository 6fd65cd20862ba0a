/*
 * A Task subtype with no extra members; FlagTracker runs one when its mask is complete.
 */
package com.lorvavik.util;

public interface Worker extends Task{
}
