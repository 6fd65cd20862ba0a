package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;

/**
 * Handles the copy menu built in TextLongClickListener. It reads the context through owner.
 */
class CopyMenuListener implements DialogInterface.OnClickListener {
    final TextLongClickListener owner;
    final String text;


    CopyMenuListener(TextLongClickListener receivepicturetextitem, String s) {
        super();
        owner = receivepicturetextitem;
        text = s;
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
        switch (which) {
            // Index 0 is the copy option, matching the order of the options array. Any other
            // index, such as cancel, does nothing.
            case 0: {
                ClipboardManager  cm = (ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(text);
                ToastUtils.showToast(owner.context.getString(R.string.text_copyed));
                break;
            }
            default:
                break;
        }
    }
}
