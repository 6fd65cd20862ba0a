/*
 * Row toggle handler that stores the new checked state in VendorSetting.changed through the load
 * callback that created it, replacing any earlier value.
 */
package com.calmebex.market.merchant.function.home.activity;

import com.calmebex.market.merchant.function.home.listener.OnToggleListener;

class VendorSettingToggleListener
  implements OnToggleListener
{

    public void onToggle(boolean toChecked) {
    	callback.setting.changed = toChecked;
    }

    VendorSettingToggleListener(VendorSettingLoadCallback loadCallback)
    {
    	callback = loadCallback;
    }

	final VendorSettingLoadCallback callback;
}
