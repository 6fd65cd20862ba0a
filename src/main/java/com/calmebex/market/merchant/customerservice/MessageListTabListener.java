/*
 * Switches the customer-service screen to its message-list tab: it marks that button selected,
 * clears the contact button and moves the pager to page 0. This is the reverse of
 * ContactTabListener.
 */
package com.calmebex.market.merchant.customerservice;

import android.view.View;

class MessageListTabListener implements View.OnClickListener {
    final CustomerServiceFragment fragment;
    
    MessageListTabListener(CustomerServiceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(android.view.View v) {
        fragment.messageListButton.setSelected(true);
        fragment.contactButton.setSelected(false);
        fragment.viewPager.setCurrentItem(0);
    }
}
