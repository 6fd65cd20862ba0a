/*
 * Dialog button handler that only closes the dialog it belongs to and changes no chat data; it
 * keeps a reference to the settings activity that created it.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.content.DialogInterface;

class ClearAllChatCancelListener implements DialogInterface.OnClickListener {
    final ChatSetingActivity activity;

    ClearAllChatCancelListener(ChatSetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
