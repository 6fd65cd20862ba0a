/*
 * On confirmation, passes the owner item's MoumouMessage to the static listener shared by all
 * SentPictureChatItem instances, which is the one stored by the last item constructed. When no
 * listener is set, nothing happens.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.DialogInterface;

class PictureResendConfirmListener implements DialogInterface.OnClickListener{
    final PictureResendClickListener parent;

    PictureResendConfirmListener(PictureResendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (SentPictureChatItem.resendListener != null) {
            SentPictureChatItem.resendListener.onResendAttachment(parent.owner.getData().getMoumouMessage());
        }
    }
}
