/*
 * Click handler that delegates to PreviewImageActivity.toggleCurrent; it keeps no state and does
 * not finish the activity.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.view.View;

class PreviewBackClickListener implements View.OnClickListener {

    final PreviewImageActivity activity;

    PreviewBackClickListener(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleCurrent();
    }

}
