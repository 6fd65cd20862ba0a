/*
 * A Task subtype that adds no members of its own.
 */
package com.lorvavik.util;

public interface Job extends Task{
}
