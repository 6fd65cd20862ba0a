/*
 * Dialog button handler that closes the dialog, asks the shared RecentContactCache singleton to
 * hide its recent contacts, then shows a toast. The dismissal runs first, so the dialog is already
 * closed even if the cache call throws.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.content.DialogInterface;

import com.selnedor.android.util.ToastUtils;

class ClearAllChatConfirmListener implements DialogInterface.OnClickListener {
    final ChatSetingActivity activity;

    ClearAllChatConfirmListener(ChatSetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        com.calmebex.market.merchant.socket.RecentContactCache.getInstance().hideRecentContacts();
        ToastUtils.showToast("清空所有聊天记录");
    }
}
