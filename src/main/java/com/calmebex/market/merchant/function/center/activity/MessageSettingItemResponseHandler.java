/*
 * Completes one toggle in MessageNotifySettingDetailActivity: position and checked are captured
 * when the request is made, and the reply sets that item's value to "1" or "0" to match checked on
 * success, or to the opposite on failure, then refreshes the adapter either way.
 */
package com.calmebex.market.merchant.function.center.activity;

import com.selnedor.android.util.ToastUtils;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.calmebex.market.merchant.main.module.LoadingDialog;

class MessageSettingItemResponseHandler implements ResponseListener {
    final MessageNotifySettingDetailActivity activity;
    final int position;
    final boolean checked;

    MessageSettingItemResponseHandler(MessageNotifySettingDetailActivity activity, int p, boolean b) {
        this.activity = activity;
        position = p;
        checked = b;
    }

    @Override
    public void execute(ResponseData data) {
        LoadingDialog.dismiss(activity);
        if (data.isOperationSuccessful()) {
            // position must still index the same entry of items when the reply arrives, since
            // nothing here rechecks it.
            activity.items.get(position).setValue(checked ? "1" : "0");
        } else {
            activity.items.get(position).setValue(checked ? "0" : "1");
            ToastUtils.showResponseError(data);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
