/*
 * Send button handler that passes the input bar's current text to PrivateChatActivity.sendContent
 * with the flag false; it does not clear the input itself.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.view.View;

class SendTextClickListener implements View.OnClickListener {

    final PrivateChatActivity activity;

    SendTextClickListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendContent(activity.getInputBar().getEditText().getText().toString(), false);
    }

}
