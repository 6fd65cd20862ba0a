package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.DialogInterface;

/**
 * Negative button handler that does nothing. Cancel only closes the dialog, and the picture stays
 * in its failure look.
 */
class ReloadCancelListener implements DialogInterface.OnClickListener {
    final ReloadPromptClickListener owner;


    ReloadCancelListener(ReloadPromptClickListener receivepictureitem) {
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
        //do nothing
    }
}
