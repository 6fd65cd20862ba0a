/*
 * Click handler for VendorSetting's title-bar back area. It finishes the screen with RESULT_OK and
 * the changed flag under IS_CHANGE, the same as onBackPressed.
 */
package com.calmebex.market.merchant.function.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class VendorSettingBackListener
  implements View.OnClickListener
{

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("IS_CHANGE", setting.changed);
        setting.setResult(Activity.RESULT_OK, intent);
        setting.finish();
    }

    VendorSettingBackListener(VendorSetting vendorSetting)
    {
        setting = vendorSetting;
    }

	final VendorSetting setting;
	
}
