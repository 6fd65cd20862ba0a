/*
 * On each touch-down in the search field, sets a 12 dp left padding converted to pixels and zeroes
 * the other three sides. Returning false leaves the field's own touch handling, including its
 * click listener, to run.
 */
package com.calmebex.market.merchant.view;

import android.view.MotionEvent;
import android.view.View;

import com.selnedor.android.library.util.DensityUtil;

class SearchTouchListener implements View.OnTouchListener {

	final SearchView searchView;
	SearchTouchListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean flag = false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				searchView.etInput.setPadding(DensityUtil.dpToPx(12), 0, 0, 0);
				break;
		}
		return flag;
	}
}
