/*
 * Handles a choice in a dialog tied to a SentTextLongClickListener. Choosing the first option
 * copies the held text to the system clipboard through the owner's context and shows a
 * confirmation toast.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;

class CopyDialogListener implements DialogInterface.OnClickListener{
    final SentTextLongClickListener owner;
    final String text;

    CopyDialogListener(SentTextLongClickListener owner,String text){
        this.owner = owner;
        this.text = text;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only index 0 has an action; any other index falls through and does nothing.
        switch (which) {
            case 0: {
                ClipboardManager manager = (ClipboardManager) owner.context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setText(text);
                ToastUtils.showToast(owner.context.getString(R.string.text_copyed));
                break;
            }
        }
    }
}
