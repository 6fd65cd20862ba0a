/*
 * Process-wide singleton that starts the push SDK with PushService and registers
 * ReceiverIntentService as the handler for its messages. It logs foreground and background
 * transitions and holds an online flag, which the receiver and the intent service set. Callbacks
 * reach ReceiverIntentService only after init has registered it.
 */
package com.calmebex.market.merchant.getui;

import android.content.Context;

import com.calmebex.market.merchant.debuginfo.SdkCommandNames;
import com.igexin.sdk.PushManager;

public class PushHelper {

    private static final PushHelper INSTANCE = new PushHelper();
    /**
     * Package-private; setOnline sets it to true and nothing here resets it.
     */
    boolean online = false;

    public static PushHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // SDK初始化
        PushManager.getInstance().initialize(context, PushService.class);
        // 注册GTIntentService个推消息接收处理类
        PushManager.getInstance().registerPushIntentService(context, ReceiverIntentService.class);
        SdkCommandNames.getInstance().log("PushManager.getInstance().initialize(getApplicationContext())" + "\n" +
                "个推初始化完成");
    }

    public void onAppForeground(Context context) {
        SdkCommandNames.getInstance().log("[onApplicationDidEnterForeground]");
    }

    public void onAppBackground(Context context) {
        SdkCommandNames.getInstance().log("[onApplicationDidEnterBackground]");
    }

    public void setOnline() {
        online = true;
    }
}
