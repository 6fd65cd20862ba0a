/*
 * Runs a Worker whenever the accumulated flag bits exactly equal the mask given at construction;
 * bits are set with OR and cleared only as complete groups.
 */
package com.lorvavik.util;

public class FlagTracker {
	private int flags;
	private final int mask;
	private final Worker listener;

	/**
	 * flags starts at 0 and the parameter becomes the mask. Example: mask 3, addFlags(1) then
	 * addFlags(2) reaches 3 and runs the listener.
	 */
	public FlagTracker(Worker listener,int flags){
		this.listener = listener;
		this.mask = flags;
	}
	
	public void addFlags(int flags){
		this.flags |= flags;
		// Fires on every call that leaves the bits equal to mask, repeat adds included; a bit
		// outside the mask blocks firing.
		if(this.flags==mask){
			listener.run();
		}
	}
	
	public void removeFlags(int flags){
		if(hasFlags(flags))
			this.flags ^= flags;
	}
	
	public boolean hasFlags(int flags)
	{
		return (this.flags & flags)==flags;
	}
}
