/*
 * Closes the held MsgNotifyDetailListActivity by calling finish on it whenever the view it is
 * attached to is clicked.
 */
package com.calmebex.market.merchant.function.message_center.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MsgNotifyDetailListActivity activity;

    BackClickListener(MsgNotifyDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
