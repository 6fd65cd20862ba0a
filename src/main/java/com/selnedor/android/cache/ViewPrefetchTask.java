/*
 * Background job that inflates one more view of its layout into its ViewPool.
 */
package com.selnedor.android.cache;

import com.lorvavik.util.Job;

class ViewPrefetchTask implements Job {

	final ViewPool pool;
	final int layoutId;

	ViewPrefetchTask(ViewPool pool, int layoutId) {
		this.pool = pool;
		this.layoutId = layoutId;
	}

	@Override
	public void run() {
		pool.preInflate(layoutId, 1);
	}

}
