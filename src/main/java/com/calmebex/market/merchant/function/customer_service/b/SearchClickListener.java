/*
 * Attached to ContactsFragment's search bar in initViews. It keeps the fragment rather than an
 * activity, so getActivity() is looked up at the moment of each click.
 */
package com.calmebex.market.merchant.function.customer_service.b;

import android.view.View;

import com.calmebex.market.merchant.function.customer_service.activity.SearchOnlineActivity;

/**
 * Tapping the search bar opens SearchOnlineActivity from the fragment's getActivity() context.
 */
class SearchClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    SearchClickListener(final ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        SearchOnlineActivity.start(fragment.getActivity());
    }
}
