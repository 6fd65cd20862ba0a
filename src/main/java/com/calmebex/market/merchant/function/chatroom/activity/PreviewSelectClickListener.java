/*
 * Click handler that delegates to PreviewImageActivity.finishWithSelection, with no check on the
 * selected count, unlike PreviewConfirmClickListener.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.view.View;

class PreviewSelectClickListener implements View.OnClickListener {

    final PreviewImageActivity activity;

    PreviewSelectClickListener(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithSelection();
    }

}
