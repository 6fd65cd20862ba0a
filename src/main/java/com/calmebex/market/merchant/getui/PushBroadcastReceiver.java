/*
 * Handles push SDK broadcasts by switching on the integer "action" extra. A client-ID event stores
 * the ID in CurrentUser and then reports it to the server. A pass-through message opens an
 * activity that carries the payload text. An online event marks PushHelper online, and any other
 * code is only logged. reportDeviceCid relies on updateClientId having run first, because it sends
 * nothing while the stored client ID is empty.
 */
package com.calmebex.market.merchant.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talnelor.moumou.datamodel.http.request.ReportDeviceCidRequestData;
import com.calmebex.market.merchant.debuginfo.SdkCommandNames;
import com.calmebex.market.merchant.function.login.activity.PushActivity;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.ui.MainActivity;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.util.StringUtil;

public class PushBroadcastReceiver extends BroadcastReceiver {

    public PushBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras are read without a null check, so the broadcast must carry a bundle; getInt
        // returns 0 when "action" is missing, which matches no case.
        Bundle bundle = intent.getExtras();

        Log.e("PushReceiver", bundle.getInt("action") + "");
        SdkCommandNames.getInstance().logCode(bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            case 10002:
                // 获取ClientID(CID)，保存并上报
                String cid = bundle.getString("clientid");
                CurrentUser.getInstance().updateClientId(cid);
                reportDeviceCid();
                break;

            // 收到的透传数据
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // If MainActivity is flagged foreground, the payload goes to PushActivity.
                    // Otherwise the flag is set to true first and MainActivity is launched, so
                    // later messages take the PushActivity branch while the flag stays true.
                    if (MainActivity.isForeground) {
                        String taskid = bundle.getString("taskid");
                        // The bytes are decoded with the platform default charset.
                        String pushPayload = new String(payload);
                        SdkCommandNames.getInstance().log(pushPayload);
                        Intent intent1 = new Intent(context, PushActivity.class);
                        // NEW_TASK is required because a receiver's context is not an activity and
                        // has no task to start into.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("pushPayload", pushPayload);
                        context.startActivity(intent1);
                    } else {
                        MainActivity.isForeground = true;
                        String taskid = bundle.getString("taskid");
                        String pushPayload = new String(payload);
                        SdkCommandNames.getInstance().log(pushPayload);
                        Intent intent1 = new Intent(context, MainActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("pushPayload", pushPayload);
                        context.startActivity(intent1);
                    }
                }
                break;

            case 10007:
                PushHelper.getInstance().setOnline();
                break;
        }
    }

    public static void reportDeviceCid() {
        // Sends a report only when a non-empty client ID has been stored; the request carries "T"
        // and no callback.
        if (StringUtil.hasValue(CurrentUser.getInstance().getClientID()))
            MoumouFacade.getInstance().reportDeviceCid(new ReportDeviceCidRequestData("T"), null);
    }
}
