/*
 * Handles the popup's cancel button by calling resetPopup, which clears the photo selection,
 * closes the popup and restores the take-photo button.
 */
package com.calmebex.market.merchant.function.chatroom.input;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final InputMoreFragment fragment;

    CancelClickListener(InputMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetPopup();
    }
}
