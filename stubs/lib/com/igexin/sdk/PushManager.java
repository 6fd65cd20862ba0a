/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushManager, written for this project (not the
 * vendor's code). Nothing is sent to or received from a push server.
 *   initialize(Context, Class)                 remembers the push service class (nothing is started);
 *   registerPushIntentService(Context, Class)  remembers the GTIntentService subclass and then, on the
 *                                              main thread, hands it this install's client id
 *                                              (onReceiveClientId) and the online state
 *                                              (onReceiveOnlineState(true)), as the SDK does once
 *                                              connected. The client id is a random 32-hex-digit id
 *                                              made on first use and kept in the SharedPreferences
 *                                              file "getui_standin".
 * For tests and local tools (not in the SDK):
 *   deliverPayload(Context, byte[] payload, String taskId)  hands a pass-through message to the
 *                                              registered service's onReceiveMessageData, at once,
 *                                              on the calling thread.
 * The callbacks go to a new instance of the registered class; the same events can be sent to the
 * service with startService (see GTIntentService).
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends Service> pushService;

    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushServiceClass) {
        pushService = pushServiceClass;
    }

    public void registerPushIntentService(final Context context, Class<? extends GTIntentService> intentServiceClass) {
        intentService = intentServiceClass;
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle clientId = new Bundle();
                clientId.putInt(GTIntentService.KEY_ACTION, GTIntentService.ACTION_CLIENT_ID);
                clientId.putString(GTIntentService.KEY_CLIENT_ID, getClientId(appContext));
                deliver(appContext, clientId);
                Bundle online = new Bundle();
                online.putInt(GTIntentService.KEY_ACTION, GTIntentService.ACTION_ONLINE_STATE);
                online.putBoolean(GTIntentService.KEY_ONLINE_STATE, true);
                deliver(appContext, online);
            }
        });
    }

    /** This install's client id, made on first use. */
    private String getClientId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String clientId = preferences.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("clientid", clientId).apply();
        }
        return clientId;
    }

    /** Test hook: a pass-through message, as if pushed by the server. */
    public static void deliverPayload(Context context, byte[] payload, String taskId) {
        Bundle message = new Bundle();
        message.putInt(GTIntentService.KEY_ACTION, GTIntentService.ACTION_PAYLOAD);
        message.putByteArray(GTIntentService.KEY_PAYLOAD, payload);
        message.putString(GTIntentService.KEY_TASK_ID, taskId);
        INSTANCE.deliver(context, message);
    }

    private void deliver(Context context, Bundle event) {
        try {
            intentService.newInstance().dispatch(context, event);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + intentService.getName(), e);
        }
    }
}
