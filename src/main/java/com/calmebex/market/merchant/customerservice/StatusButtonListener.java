/*
 * Handles taps on the status button by opening the status popup, anchored to the tapped view.
 */
package com.calmebex.market.merchant.customerservice;

import android.view.View;

class StatusButtonListener implements View.OnClickListener {
    final CustomerServiceFragment fragment;
    
    StatusButtonListener(CustomerServiceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
	    fragment.showStatusPopup(v);
    }
}
