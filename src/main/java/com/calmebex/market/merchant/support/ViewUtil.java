/*
 * Caches findViewById results in a SparseArray kept as the parent view's tag and keyed by resource
 * ID, so repeated lookups skip the tree search.
 */
package com.calmebex.market.merchant.support;

import android.util.SparseArray;
import android.view.View;

public class ViewUtil {
	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewCached(View view, int resid) {
		@SuppressWarnings("rawtypes")
		SparseArray viewLib = (SparseArray) view.getTag();
		if (viewLib == null) {
			viewLib = new SparseArray();
			view.setTag(viewLib);
		}

		View result = (View) viewLib.get(resid);
		// A failed lookup stores null, so the next call for that ID searches the tree again.
		if (result == null) {
			result = view.findViewById(resid);
			viewLib.put(resid, result);
		}

		return (T) result;
	}
}
