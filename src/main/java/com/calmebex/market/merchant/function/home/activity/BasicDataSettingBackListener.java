/*
 * Click handler for the title-bar back area. It ends BasicDataSetting with RESULT_OK and the
 * activity's changed flag under IS_CHANGE, the same result onBackPressed gives.
 */
package com.calmebex.market.merchant.function.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class BasicDataSettingBackListener
  implements View.OnClickListener
{

    BasicDataSettingBackListener(BasicDataSetting dataSetting)
    {
        setting = dataSetting;
    }

	final BasicDataSetting setting;
	
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("IS_CHANGE", setting.changed);
        setting.setResult(Activity.RESULT_OK, intent);
        setting.finish();
    }
}
