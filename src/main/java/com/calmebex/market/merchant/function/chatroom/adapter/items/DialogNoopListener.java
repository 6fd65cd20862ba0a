/*
 * A dialog button listener whose click handler does nothing for any button. The owner reference it
 * stores is never read.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.DialogInterface;

class DialogNoopListener implements DialogInterface.OnClickListener {


    final PictureResendClickListener owner;


    DialogNoopListener(PictureResendClickListener pictureresendclicklistener) {
        super();
        owner = pictureresendclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
