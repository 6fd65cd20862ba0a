package com.calmebex.market.merchant.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK runs its connection in; PushHelper hands its class to
 * PushManager.initialize. The SDK does the work, so nothing binds to it here.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
