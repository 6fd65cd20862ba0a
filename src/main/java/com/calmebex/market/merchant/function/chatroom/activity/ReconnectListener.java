/*
 * More-panel listener for the roaming action: when the facade reports online, VoiceAlertManager
 * treats the current chat as having received a message; when offline, a toast asks the user to
 * switch to online.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import com.selnedor.android.util.ToastUtils;
import com.calmebex.market.merchant.function.chatroom.input.InputMoreFragment;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.socket.VoiceAlertManager;

class ReconnectListener implements InputMoreFragment.MoreActionListener {

    final PrivateChatActivity activity;

    ReconnectListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoamingSelected() {
        if (MoumouFacade.getInstance().isOnline()) {
            VoiceAlertManager.getInstance().onMessageReceived(activity.getChatId());
        } else {
            ToastUtils.showToast("当前为离线状态，请切换至在线状态");
        }
    }

}
