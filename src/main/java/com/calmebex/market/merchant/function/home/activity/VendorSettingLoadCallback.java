/*
 * Handles the store-list response for VendorSetting. On success it builds the adapter from the
 * returned rows; on failure it keeps the indicator up and queues the timeout toast.
 */
package com.calmebex.market.merchant.function.home.activity;

import com.talnelor.moumou.datamodel.http.bean.StoreModelSetting;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.home.adapter.ModelSettingAdapter;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

class VendorSettingLoadCallback
  implements ResponseListener
{

    public void execute(ResponseData response) {
    	// The branch depends only on the success flag; the body is read only when it is true.
    	boolean go = response.isOperationSuccessful();
        if (go) {
            setting.loadingIndicator.hide();
            StoreModelSetting body = (StoreModelSetting) response.getBody();
            // Must be assigned before countVisibleItems runs two lines below, because that method
            // iterates beanList.
            setting.beanList = body.getDatalist();
            setting.adapter = new ModelSettingAdapter(setting, setting.beanList, R.layout.home_setting_menu_list_item);
            setting.adapter.setVisibleCount(setting.countVisibleItems());
            // The toggle listener holds this callback and reaches the activity through its setting
            // field.
            setting.adapter.setListener(new VendorSettingToggleListener(this));
            setting.listView.setAdapter(setting.adapter);
        } else {
            // Keep the loading view and show a timeout message later.
            setting.loadingIndicator.show();
            // The int 10000 widens to a long: 10000 ms, the same 10 s delay
            // BasicDataSettingLoadCallback uses.
            setting.handler.postDelayed(setting.timeoutTask, 10000);
        }
    }
    
    VendorSettingLoadCallback(VendorSetting vendorSetting)
    {
        setting = vendorSetting;
    }

	final VendorSetting setting;
}
