/*
 * Click handler that checks its tab; clicking an already checked tab changes nothing, since
 * setChecked ignores repeats.
 */
package com.calmebex.market.merchant.view;

import android.view.View;

class TabViewClickListener implements View.OnClickListener {

	final TabView tabView;
	TabViewClickListener(TabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onClick(View v) {
		tabView.setChecked(true);
	}
}
