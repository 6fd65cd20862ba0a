/*
 * On confirmation, passes the message of the item held by the parent's owner to the static
 * SentTextChatItem resend listener, which holds whatever listener was stored last. Nothing happens
 * when that listener is null.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.DialogInterface;

class ResendConfirmListener implements DialogInterface.OnClickListener{

    final SentTextResendClickListener parent;

    ResendConfirmListener(SentTextResendClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (SentTextChatItem.resendListener != null) {
            SentTextChatItem.resendListener.onResend(parent.owner.getData().getMoumouMessage());
        }
    }
}
