/*
 * Sound switch listener that ignores the reported switch state and flips the stored setting
 * instead: "on" becomes "off" and anything else becomes "on". The switch, the MOUMOUSET_SOUND
 * preference and activity.soundSetting are updated together.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import com.calmebex.market.merchant.bean.SPKeyPool;
import com.calmebex.market.merchant.function.center.view.SwitchButton;
import com.calmebex.market.merchant.support.SharedPreferencesHelper;

class SoundSwitchListener implements SwitchButton.OnSwitchChangedListener {

    final ChatSetingActivity activity;

    SoundSwitchListener(ChatSetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean mIsOpen) {
        // equals is called on the literal, so a null soundSetting takes the else branch and turns
        // sound on.
        if ("on".equals(activity.soundSetting)) {
            activity.soundSwitch.setmIsOpen(false);
            SharedPreferencesHelper.put(SPKeyPool.LiXi.class,
                    "MOUMOUSET_SOUND", (Object) "off");
            activity.soundSetting = "off";
        } else {
            activity.soundSwitch.setmIsOpen(true);
            SharedPreferencesHelper.put(SPKeyPool.LiXi.class,
                    "MOUMOUSET_SOUND", (Object) "on");
            activity.soundSetting = "on";
        }
    }

}
