/*
 * Touch listener that shows the offline toast and the disconnect toast at most once each, clearing
 * showOfflineTip and showDisconnectTip after showing, so repeated touches stay quiet until those
 * flags are set again.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.view.MotionEvent;
import android.view.View;

import com.calmebex.FNMerchant.R;
import com.selnedor.android.util.ToastUtils;
import com.calmebex.market.merchant.socket.MoumouStatus;

class ChatTouchListener implements View.OnTouchListener {

    final PrivateChatActivity activity;

    ChatTouchListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MoumouStatus.getInstance().queryServerStatus() == MoumouStatus.Status.Offline && activity.showOfflineTip) {
            ToastUtils.showToast(activity.getString(R.string.offline_to_send_message));
            activity.showOfflineTip = false;
        }
        if (!activity.connected && activity.showDisconnectTip) {
            ToastUtils.showToast(activity.getString(R.string.disconnect_to_send_message));
            activity.showDisconnectTip = false;
        }
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }

}
