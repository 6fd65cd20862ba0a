/*
 * Click handler that closes ModifySignatureActivity without sending the edited signature to the
 * server.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.view.View;

class CloseSignatureClickListener implements View.OnClickListener {

    final ModifySignatureActivity activity;

    CloseSignatureClickListener(ModifySignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
