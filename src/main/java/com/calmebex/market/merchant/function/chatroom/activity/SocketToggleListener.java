package com.calmebex.market.merchant.function.chatroom.activity;

import com.calmebex.market.merchant.exception.NotLoginException;
import com.calmebex.market.merchant.function.center.view.SwitchButton;
import com.lorvavik.util.SocketLog;

/**
 * Toggles roaming from its current state rather than from isOpen, then updates the switch from
 * the new state in every case.
 */
class SocketToggleListener implements SwitchButton.OnSwitchChangedListener {
    final ChatSetingActivity activity;

    SocketToggleListener(ChatSetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean isOpen) {
        if (com.calmebex.market.merchant.socket.VoiceAlertManager.getInstance().isRoamingEnabled()) {
            com.calmebex.market.merchant.socket.VoiceAlertManager.getInstance().disableRoaming();

        } else {
            // If no user is logged in, enabling fails. The failure is only logged, and updateRoamSwitch
            // still runs.
            try {
                com.calmebex.market.merchant.socket.VoiceAlertManager.getInstance().enableRoaming();
            } catch (NotLoginException e) {
                SocketLog.error(e);
            }
        }
        // Reached after both branches, including a failed enable.
        activity.updateRoamSwitch();
    }
}
