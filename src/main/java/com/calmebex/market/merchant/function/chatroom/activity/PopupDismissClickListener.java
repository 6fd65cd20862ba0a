/*
 * Click handler that dismisses the popup window the enlarged-image activity shows at the bottom of
 * the screen when an image path is reported.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final com.calmebex.market.merchant.function.chatroom.activity.EnlargeImageActivity activity;

    PopupDismissClickListener(com.calmebex.market.merchant.function.chatroom.activity.EnlargeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
