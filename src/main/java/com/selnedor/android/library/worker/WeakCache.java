package com.selnedor.android.library.worker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This is a cache class for caching variable with weak reference
 * 
 * @param <Type>
 */
public class WeakCache<Type> 
{
	private Lock lock = new ReentrantLock();
	/**
	 * Values are held weakly, so one can be collected while its key is still in the map. A lookup
	 * may find a cleared reference.
	 */
	private Map<String, WeakReference<Type>> refs = new HashMap<String, WeakReference<Type>>();
}
