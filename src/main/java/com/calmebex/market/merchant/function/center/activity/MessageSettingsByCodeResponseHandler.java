/*
 * Fills MessageNotifySettingDetailActivity from a settings reply: on success with a body, items is
 * rebuilt with the normal settings first and the differing settings after, then the header and
 * list are initialised in that order. Failures show the error toast; a successful reply without a
 * body changes nothing apart from dismissing the loading dialog.
 */
package com.calmebex.market.merchant.function.center.activity;

import com.talnelor.moumou.datamodel.http.bean.MessageSettingsByCodeBean;
import com.selnedor.android.util.ToastUtils;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.calmebex.market.merchant.main.module.LoadingDialog;

class MessageSettingsByCodeResponseHandler implements ResponseListener {
    final MessageNotifySettingDetailActivity activity;

    MessageSettingsByCodeResponseHandler(MessageNotifySettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResponseData data) {
        LoadingDialog.dismiss(activity);
        if (data.isOperationSuccessful()) {
            activity.settingsBean = (MessageSettingsByCodeBean) data.getBody();
            if (activity.settingsBean != null) {
                activity.items.clear();
                activity.items.addAll(activity.settingsBean.getSetting_normal());
                // Marks where the second group starts: 3 normal and 2 differing entries give 5
                // items and currentPosition 3.
                activity.currentPosition = activity.settingsBean.getSetting_normal().size();
                activity.items.addAll(activity.settingsBean.getSetting_difference());
                activity.initHeader();
                activity.initList();
            }
        } else {
            ToastUtils.showResponseError(data);
        }
    }
}
