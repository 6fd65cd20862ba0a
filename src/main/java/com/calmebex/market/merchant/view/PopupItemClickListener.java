/*
 * Item click handler for the search popup list; a click is only logged and changes no state in the
 * SearchView.
 */
package com.calmebex.market.merchant.view;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {

	final SearchView searchView;
	PopupItemClickListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.e("xixi3", "mListPopupWindow onItemClick");
	}
}
