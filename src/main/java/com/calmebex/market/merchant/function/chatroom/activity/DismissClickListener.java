/*
 * Closes the EnlargeImageActivity's popup window when the view it is attached to is clicked.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final EnlargeImageActivity activity;

    DismissClickListener(EnlargeImageActivity enlargeImageActivity) {
        this.activity = enlargeImageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
