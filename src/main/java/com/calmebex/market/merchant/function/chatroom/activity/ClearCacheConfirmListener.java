/*
 * Dialog button handler that closes the dialog, calls resetContacts on the shared
 * RecentContactCache singleton and then shows a confirmation toast. Because the cache comes from
 * getInstance, other holders of that same instance see the reset.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.content.DialogInterface;

import com.selnedor.android.util.ToastUtils;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final ChatSetingActivity activity;

    ClearCacheConfirmListener(ChatSetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        com.calmebex.market.merchant.socket.RecentContactCache.getInstance().resetContacts();
        ToastUtils.showToast("清空缓存数据");
    }
}
