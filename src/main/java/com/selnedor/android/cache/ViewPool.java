/*
 * Pools pre-inflated views per layout resource so callers can skip inflation. acquire takes a
 * pooled view when one exists and then queues a background task that inflates one replacement; it
 * inflates directly only when the pool for that layout is empty or missing.
 */
package com.selnedor.android.cache;

import android.view.LayoutInflater;
import android.view.View;

import com.selnedor.android.thread.ThreadPoolManager;
import com.selnedor.android.util.AppContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ViewPool {

	private static final ViewPool instance = new ViewPool();

	public static ViewPool getInstance() {
		return instance;
	}

	protected Map<Integer, ConcurrentLinkedQueue<View>> viewPools = new HashMap<Integer, ConcurrentLinkedQueue<View>>();

	public void preInflate(int resource, int max) {
		// A resource of 0 or a count below 1 inflates nothing.
		if (resource != 0 && max >= 1) {
			for (int i = 0; i < max; i++) {
				ConcurrentLinkedQueue<View> viewPool = viewPools.get(Integer.valueOf(resource));
				if (viewPool == null) {
					viewPool = new ConcurrentLinkedQueue<View>();
					viewPools.put(Integer.valueOf(resource), viewPool);
				}
				// Views are inflated without a parent, and each call adds max views on top of any
				// already queued.
				viewPool.offer(LayoutInflater.from(AppContext.getContext()).inflate(resource, null));
			}
		}
	}

	public View obtain(int resource) {
		View convertView = null;
		if (resource == 0)
			return convertView;
		// Returns null for resource 0, for a layout never pre-inflated, or when its queue is
		// empty.
		ConcurrentLinkedQueue<View> viewPool = viewPools.get(Integer.valueOf(resource));
		if (viewPool != null) {
			convertView = viewPool.poll();
		}
		return convertView;
	}

	public View acquire(int resource) {
		View convertView = null;
		if (resource == 0)
			return convertView;
		convertView = obtain(resource);
		if (convertView == null) {
			convertView = LayoutInflater.from(AppContext.getContext()).inflate(resource, null);
		} else {
			// refill the pool in the background after taking a pooled view
			ThreadPoolManager.getInstance().submit(new ViewPrefetchTask(this, resource));
		}
		return convertView;
	}

}
