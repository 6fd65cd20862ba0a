/*
 * Switches the customer-service screen to its contacts tab: it marks the contact button selected,
 * clears the message-list button and moves the pager to page 1.
 */
package com.calmebex.market.merchant.customerservice;

import android.view.View;

class ContactTabListener implements View.OnClickListener {
    final CustomerServiceFragment fragment;
    
    ContactTabListener(CustomerServiceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(android.view.View v) {
        fragment.messageListButton.setSelected(false);
        fragment.contactButton.setSelected(true);
        fragment.viewPager.setCurrentItem(1);
    }
}
