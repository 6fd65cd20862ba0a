/*
 * Receives push SDK callbacks as a GTIntentService. A pass-through message becomes an activity
 * launch carrying the payload text. A new client ID is stored in CurrentUser and reported to the
 * server. Any online-state change marks PushHelper online. Payload routing and client-ID reporting
 * follow the same steps as PushBroadcastReceiver.
 */
package com.calmebex.market.merchant.getui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talnelor.moumou.datamodel.http.request.ReportDeviceCidRequestData;
import com.calmebex.market.merchant.debuginfo.SdkCommandNames;
import com.calmebex.market.merchant.function.login.activity.PushActivity;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.ui.MainActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.util.StringUtil;

public class ReceiverIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {

        byte[] payload = gtTransmitMessage.getPayload();
        // A null payload is dropped and nothing is launched.
        if (payload != null) {
            // The first message that arrives while MainActivity is not flagged foreground sets the
            // flag and opens MainActivity; later ones open PushActivity. NEW_TASK is needed
            // because a service context has no activity task.
            if (MainActivity.isForeground) {
                String taskid = gtTransmitMessage.getTaskId();
                String pushPayload = new String(payload);
                SdkCommandNames.getInstance().log(pushPayload);
                Intent intent = new Intent(context, PushActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("pushPayload", pushPayload);
                context.startActivity(intent);
            } else {
                MainActivity.isForeground = true;
                String taskid = gtTransmitMessage.getTaskId();
                String pushPayload = new String(payload);
                SdkCommandNames.getInstance().log(pushPayload);
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("pushPayload", pushPayload);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + s);
        // The ID is stored before reportDeviceCid runs, because that method reads it back from
        // CurrentUser and skips the report while it is empty.
        CurrentUser.getInstance().updateClientId(s);
        reportDeviceCid();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        // setOnline runs whatever the value of b, so an offline notification also marks PushHelper
        // online.
        PushHelper.getInstance().setOnline();
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    public static void reportDeviceCid() {
        // Reports only when a non-empty client ID is stored; the request carries "T" and no result
        // callback.
        if (StringUtil.hasValue(CurrentUser.getInstance().getClientID()))
            MoumouFacade.getInstance().reportDeviceCid(new ReportDeviceCidRequestData("T"), null);
    }
}
