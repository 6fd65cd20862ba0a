/*
 * Handles the store-info response for BasicDataSetting. On success it builds and attaches the list
 * adapter; on failure it keeps the loading view up and schedules the timeout toast.
 */
package com.calmebex.market.merchant.function.home.activity;

import com.talnelor.moumou.datamodel.http.bean.StoreBiSetingInfo;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.home.adapter.BiSettingAdapter;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

class BasicDataSettingLoadCallback
  implements ResponseListener
{

    public void execute(ResponseData response) {
    	// Only the success flag picks the branch; on failure the body is never read.
    	boolean go = response.isOperationSuccessful();
        if (go) {
            setting.loadingIndicator.hide();
            StoreBiSetingInfo body = (StoreBiSetingInfo) response.getBody();
            // beanList must be assigned here, because countVisibleItems iterates it two lines
            // below.
            setting.beanList = body.getDatalist();
            setting.adapter = new BiSettingAdapter(setting, setting.beanList, R.layout.home_setting_menu_list_item);
            // The adapter receives the number of rows flagged visible, for example 2 when the
            // flags are 1, 0, 1.
            setting.adapter.setVisibleCount(setting.countVisibleItems());
            // The toggle listener keeps this callback and reaches the activity through its setting
            // field.
            setting.adapter.setListener(new BasicDataSettingToggleListener(this));
            setting.listView.setAdapter(setting.adapter);
        } else {
            // Keep the loading view and show a timeout message later.
            setting.loadingIndicator.show();
            // 10000 ms is 10 s. Each failure queues another toast; a reconnect
            // (onWifiConnected/onMobileConnected) clears them all.
            setting.handler.postDelayed(setting.timeoutTask, 10000L);
        }
    }

    BasicDataSettingLoadCallback(BasicDataSetting dataSetting)
    {
        setting = dataSetting;
    }

    final BasicDataSetting setting;
	
}
