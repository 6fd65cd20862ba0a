/*
 * Handles the keyboard's search action: shows the popup, hides the list and starts the search with
 * the field's text, which also toggles the keyboard. It returns true for every action id, so any
 * editor action counts as handled.
 */
package com.calmebex.market.merchant.view;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchView searchView;
	SearchEditorActionListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Log.e("xixi3", "SearchView.java onEditorAction");
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			searchView.popupWindow.show();
			searchView.listView.setVisibility(View.GONE);
			searchView.notifyStartSearching(searchView.etInput.getText().toString());
		}
		return true;
	}
}
