/*
 * Item click handler for SearchView's list view: it logs the click and hides that list, without
 * reading the clicked position or id.
 */
package com.calmebex.market.merchant.view;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {

	final SearchView searchView;
	DropdownItemClickListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.e("xixi3", "onItemClick");
		searchView.listView.setVisibility(View.GONE);
	}
}
