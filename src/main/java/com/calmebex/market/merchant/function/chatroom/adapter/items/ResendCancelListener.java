/*
 * Dialog click handler tied to a SentTextResendClickListener. Its onClick does nothing, so a click
 * has no effect beyond the AlertDialog's own dismissal.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.DialogInterface;

class ResendCancelListener implements DialogInterface.OnClickListener{

    final SentTextResendClickListener parent;

    ResendCancelListener(SentTextResendClickListener parent){
        this.parent = parent;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
