package com.selnedor.android.library.worker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This is a count pool used to manage the object counts 
 */
public class CountedPool
{
	private int capacity = 1;
	private Lock lock = new ReentrantLock();
	private Map<Object, Integer> counts = new HashMap<Object, Integer>();
	private List<Object> items = new ArrayList<Object>();
	
	private int size = 0;
	
	/**
	 * Creates a counted pool
	 * @param max the max number of objects can be stored
	 */
	public CountedPool(int max) 
	{
		// Capacity is at least 1. A max of 0 or less, e.g. -5, leaves it at 1.
		capacity = 1;
		if (max > 0)
		{
			capacity = max;
		}
	}

}
