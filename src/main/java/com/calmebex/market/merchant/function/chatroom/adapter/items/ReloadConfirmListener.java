package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.DialogInterface;

import com.selnedor.android.library.xutils.bitmap.core.BitmapSize;
import com.calmebex.market.merchant.support.LogUtil;

class ReloadConfirmListener implements DialogInterface.OnClickListener {
    final ReloadPromptClickListener owner;


    ReloadConfirmListener(ReloadPromptClickListener receivepictureitem) {
        super();
        owner = receivepictureitem;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (e.g.
     *               {@link DialogInterface#BUTTON1}) or the position
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.debug("Reload picture");
        // Reset to the loading look before the load starts, so the callback's success or failure
        // look is not overwritten afterwards.
        owner.owner.findPreviousSendTime(owner.holder);
        // Uses the same URL and 240 by 240 size as the first load in getView.
        owner.holder.image.loadRoundedImage(owner.url, 0, true, new BitmapSize(240, 240));
    }
}
