/*
 * Resend-button handler for a received picture that asks whether to reload. On confirm,
 * ReloadConfirmListener uses this object's owner, holder and url to reset the row to loading and
 * fetch the picture again; cancel does nothing.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.calmebex.FNMerchant.R;

class ReloadPromptClickListener implements View.OnClickListener {

    final ReceivePictureItem owner;
    final Context context;
    final ReceivePictureItem.PictureHolder holder;
    final String url;


    ReloadPromptClickListener(ReceivePictureItem receivepictureitem, Context context1, ReceivePictureItem.PictureHolder pictureholder, String s) {
        super();
        owner = receivepictureitem;
        context = context1;
        holder = pictureholder;
        url = s;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder menuBuilder = new AlertDialog.Builder(context);
        menuBuilder.setMessage(context.getString(R.string.reload_picture_query));

        // Both button listeners keep a reference to this object, which is how they reach the row's
        // holder and url.
        menuBuilder.setPositiveButton(context.getString(R.string.confirm), new ReloadConfirmListener(this));
        menuBuilder.setNegativeButton(context.getString(R.string.cancel), new ReloadCancelListener(this));
        menuBuilder.show();

    }


}
