/*
 * Supplies two fixed fragments to a ViewPager: the recent-contacts fragment at position 0 and the
 * contacts fragment at position 1. Both instances come from the caller and are returned as given.
 */
package com.calmebex.market.merchant.function.customer_service.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calmebex.market.merchant.function.customer_service.b.ContactsFragment;
import com.calmebex.market.merchant.function.customer_service.b.RecentContactsFragment;

public class ChatPagerAdapter extends FragmentPagerAdapter {
    RecentContactsFragment firstPage;
    ContactsFragment secondPage;

    public ChatPagerAdapter(FragmentManager fm,
                            RecentContactsFragment page1, ContactsFragment page2) {
        super(fm);
        firstPage = page1;
        secondPage = page2;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = firstPage;
                break;
            case 1:
                fragment = secondPage;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases handled in getItem().
        return 2;
    }

}
