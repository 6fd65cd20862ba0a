/*
 * Row toggle handler that writes the new checked state into BasicDataSetting.changed, reaching the
 * activity through the load callback that created it. Each toggle overwrites the previous value.
 */
package com.calmebex.market.merchant.function.home.activity;

import com.calmebex.market.merchant.function.home.listener.OnToggleListener;

class BasicDataSettingToggleListener
  implements OnToggleListener
{

    public void onToggle(boolean toChecked) {
    	callback.setting.changed = toChecked;
    }

    BasicDataSettingToggleListener(BasicDataSettingLoadCallback loadCallback)
    {
    	callback = loadCallback;
    }

	final BasicDataSettingLoadCallback callback;
}
