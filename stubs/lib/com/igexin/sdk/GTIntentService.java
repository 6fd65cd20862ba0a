/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.GTIntentService, written for this project (not
 * the vendor's code): an IntentService whose subclass receives the SDK's events through five
 * callbacks. The stand-in's PushManager calls them (see there); an Intent started at the service
 * with the extras below is dispatched the same way:
 *   "action" 10001 = message: "payload" (byte[]), "taskid";  10002 = client id: "clientid";
 *   10007 = online state: "onlineState" (boolean);  10008 = service pid: "pid".
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    static final String KEY_ACTION = "action";
    static final String KEY_PAYLOAD = "payload";
    static final String KEY_TASK_ID = "taskid";
    static final String KEY_CLIENT_ID = "clientid";
    static final String KEY_ONLINE_STATE = "onlineState";
    static final String KEY_PID = "pid";

    static final int ACTION_PAYLOAD = 10001;
    static final int ACTION_CLIENT_ID = 10002;
    static final int ACTION_ONLINE_STATE = 10007;
    static final int ACTION_PID = 10008;

    public GTIntentService() {
        super("GTIntentService");
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            dispatch(this, intent.getExtras());
        }
    }

    void dispatch(Context context, Bundle event) {
        switch (event.getInt(KEY_ACTION)) {
            case ACTION_PAYLOAD:
                onReceiveMessageData(context, new GTTransmitMessage(event.getByteArray(KEY_PAYLOAD), event.getString(KEY_TASK_ID)));
                break;
            case ACTION_CLIENT_ID:
                onReceiveClientId(context, event.getString(KEY_CLIENT_ID));
                break;
            case ACTION_ONLINE_STATE:
                onReceiveOnlineState(context, event.getBoolean(KEY_ONLINE_STATE));
                break;
            case ACTION_PID:
                onReceiveServicePid(context, event.getInt(KEY_PID));
                break;
        }
    }
}
