/*
 * Opens a confirmation dialog when the resend control of a SentPictureChatItem is clicked. The
 * positive button hands off to PictureResendConfirmListener, which resends the item's attachment,
 * and the negative button gets a DialogNoopListener.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.app.AlertDialog;
import android.view.View;

import com.calmebex.FNMerchant.R;

class PictureResendClickListener implements View.OnClickListener{
    final SentPictureChatItem owner;

    PictureResendClickListener(SentPictureChatItem owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
        dialog.setMessage(owner.context.getString(R.string.resend_message_query));
        dialog.setPositiveButton(owner.context.getString(R.string.confirm), new PictureResendConfirmListener(this));
        dialog.setNegativeButton(owner.context.getString(R.string.cancel), new DialogNoopListener(this));
        dialog.show();
    }
}
