/*
 * Opens MessageNotifySettingDetailActivity when clicked, passing the activity's code under the
 * extra key "code" so the settings screen matches the list shown.
 */
package com.calmebex.market.merchant.function.message_center.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.merchant.function.center.activity.MessageNotifySettingDetailActivity;

class NotifySettingClickListener implements View.OnClickListener {
    final MsgNotifyDetailListActivity activity;

    NotifySettingClickListener(MsgNotifyDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, MessageNotifySettingDetailActivity.class);
        // The code is read at click time, so it is null if the launching intent had none.
        i.putExtra("code", activity.code);
        activity.startActivity(i);
    }

}
