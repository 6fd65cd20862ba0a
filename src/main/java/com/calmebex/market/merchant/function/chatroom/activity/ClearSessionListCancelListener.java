/*
 * Dialog button handler whose only effect is to dismiss the dialog, so choosing it leaves the
 * session list untouched; the settings activity reference is stored but not read here.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.content.DialogInterface;

class ClearSessionListCancelListener implements DialogInterface.OnClickListener {
    final ChatSetingActivity activity;

    ClearSessionListCancelListener(ChatSetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
