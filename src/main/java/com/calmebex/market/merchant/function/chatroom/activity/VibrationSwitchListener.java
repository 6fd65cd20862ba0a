/*
 * Switch handler that flips the stored vibration preference between "on" and "off". It ignores
 * isOpen and decides from the activity's cached vibrationSetting, then updates the switch's visual
 * state, the shared preference stored under the LiXi key pool and the cached field together.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import com.calmebex.market.merchant.bean.SPKeyPool;
import com.calmebex.market.merchant.function.center.view.SwitchButton;

class VibrationSwitchListener implements SwitchButton.OnSwitchChangedListener {
    final ChatSetingActivity activity;

    VibrationSwitchListener(ChatSetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean isOpen) {
        // Any value other than "on", including null, counts as off. So when no setting has been
        // stored yet, the first toggle turns vibration on.
        if ("on".equals(activity.vibrationSetting)) {
            activity.vibrationSwitch.setmIsOpen(false);
            com.calmebex.market.merchant.support.SharedPreferencesHelper.put(SPKeyPool.LiXi.class, "MOUMOUSET_VIBRATION", (Object) "off");
            activity.vibrationSetting = "off";
        } else {
            activity.vibrationSwitch.setmIsOpen(true);
            com.calmebex.market.merchant.support.SharedPreferencesHelper.put(SPKeyPool.LiXi.class, "MOUMOUSET_VIBRATION", (Object) "on");
            activity.vibrationSetting = "on";
        }
    }
}
