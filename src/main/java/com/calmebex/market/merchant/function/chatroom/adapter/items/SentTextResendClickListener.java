/*
 * Asks the user to confirm before resending a failed text message. A new dialog is built on each
 * tap. Its confirm and cancel buttons get ResendConfirmListener and ResendCancelListener, each
 * holding this listener and through it the owning item and context.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.calmebex.FNMerchant.R;

class SentTextResendClickListener implements View.OnClickListener{
    final SentTextChatItem owner;
    final Context context;
    SentTextResendClickListener(SentTextChatItem owner, Context context){
        this.owner = owner;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        // Built on the row's context, so the dialog belongs to the chat page that shows the row.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(context.getString(R.string.resend_message_query));
        dialog.setPositiveButton(context.getString(R.string.confirm), new ResendConfirmListener(this));
        dialog.setNegativeButton(context.getString(R.string.cancel), new ResendCancelListener(this));
        dialog.show();
    }
}
