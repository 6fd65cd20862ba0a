/*
 * Shows the friend list in an expandable list, with a search bar that opens the online search. On
 * creation it inflates the layout, wires the views and requests contacts twice in order: first
 * with RequestData(true), then through cancelTasks with RequestData(false). Each response goes
 * through FriendListCallback into contactsAdapter. That package-private field is shared with the
 * click, presence and callback helpers in this package, so initViews must create it before the
 * requests are made. Showing the fragment again after it was hidden requests the list once more.
 */
package com.calmebex.market.merchant.function.customer_service.b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.customer_service.adapter.FriendListAdapter;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.datamodel.request.RequestData;
import com.draralia.module.common.listener.NoOpListener;
import com.draralia.module.common.navigator.BaseFragment;

public class ContactsFragment extends BaseFragment{
    private RelativeLayout searchLayout;
    private ExpandableListView contactsList;
    FriendListAdapter contactsAdapter;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container,savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_contact, container, false);


        initViews(rootView);

        // Both requests report to a FriendListCallback that writes into the same adapter, so
        // whichever response arrives last sets the shown data.
        requestContacts(new RequestData(true));

        cancelTasks();


        bindChildClickListener();

        return rootView;
    }

    private void initViews(View view) {
        searchLayout = (RelativeLayout) view.findViewById(R.id.rl_search_layout);
        searchLayout.setOnClickListener(new SearchClickListener(ContactsFragment.this));


        contactsAdapter = new FriendListAdapter(getContext());
        contactsList = (ExpandableListView) view.findViewById(R.id.contacts);
        contactsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contactsList.setAdapter(contactsAdapter);
        // Group taps are handled by GroupClickListener, which toggles expansion itself and
        // consumes the click.
        contactsList.setOnGroupClickListener(new GroupClickListener(ContactsFragment.this));
    }

    /**
     * Re-requests the friend list with RequestData(false). It is called on creation, on a listener
     * reset and when the fragment becomes visible.
     */
    final void cancelTasks() {
        requestContacts(new RequestData(false));
    }

    private void requestContacts(final RequestData mode) {
        MoumouFacade.getInstance().requestContacts(mode, new FriendListCallback(ContactsFragment.this));
    }

    private void bindChildClickListener() {
        contactsList.setOnChildClickListener(new ChildClickListener(ContactsFragment.this));
    }

    @Override
    protected NoOpListener createListener() {
        // Presence and reset events reach this fragment through this listener.
        return new ContactPresenceListener(ContactsFragment.this);
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        // Only the change to visible triggers a request; hiding the fragment just passes on to the
        // superclass.
        if (!hidden) {
            cancelTasks();
        }
        super.onHiddenChanged(hidden);
    }
}
