/*
 * Replaces MessageNotifySettingActivity's settings list with the data list of a successful reply
 * and refreshes its adapter; failures show the error toast, and a reply without a body leaves the
 * list as it was. The loading dialog is dismissed in every case.
 */
package com.calmebex.market.merchant.function.center.activity;

import com.talnelor.moumou.datamodel.http.bean.MessageSettingsData;
import com.selnedor.android.util.ToastUtils;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.calmebex.market.merchant.main.module.LoadingDialog;

class MessageSettingsResponseHandler implements ResponseListener {
    final MessageNotifySettingActivity activity;

    MessageSettingsResponseHandler(MessageNotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResponseData data) {
        LoadingDialog.dismiss(activity);
        if (data.isOperationSuccessful()) {
            MessageSettingsData settingsData = (MessageSettingsData) data.getBody();
            if (settingsData != null) {
                activity.settings.clear();
                activity.settings.addAll(settingsData.getDatalist());
                // If the adapter does not exist yet, the list is still filled and only the refresh
                // is skipped.
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastUtils.showResponseError(data);
        }
    }
}
