/*
 * Dialog button handler that dismisses the dialog and then makes the same resetContacts call on
 * the shared RecentContactCache as the cache-clearing handler. The two handlers differ only in the
 * toast text shown afterwards.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.content.DialogInterface;

import com.selnedor.android.util.ToastUtils;

class ClearSessionListConfirmListener implements DialogInterface.OnClickListener {
    final ChatSetingActivity activity;

    ClearSessionListConfirmListener(ChatSetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        com.calmebex.market.merchant.socket.RecentContactCache.getInstance().resetContacts();
        ToastUtils.showToast("清空会话列表");
    }
}
