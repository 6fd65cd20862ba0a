package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.DialogInterface;

class ResendConfirmListener implements DialogInterface.OnClickListener{

    final ResendClickListener2 parent;

    ResendConfirmListener(ResendClickListener2 parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ReceivedTextChatItem.resendListener != null) {
            ReceivedTextChatItem.resendListener.onResend(parent.owner.getData().getMoumouMessage());
        }
    }
}
