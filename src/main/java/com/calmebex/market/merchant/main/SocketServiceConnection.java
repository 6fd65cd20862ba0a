/*
 * Binds BaseApplication to the socket service. On connect the binder is cast to
 * MouMouSocketService.LocalBinder and handed to MouMouServiceManager; on disconnect the manager's
 * binder is set to null. The cast requires the bound service to return that binder type.
 */
package com.calmebex.market.merchant.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calmebex.market.merchant.main.service.MouMouSocketService;

class SocketServiceConnection implements ServiceConnection {
    final BaseApplication application;

    SocketServiceConnection(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        MouMouServiceManager.getInstance().setBinder(null);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        MouMouServiceManager.getInstance().setBinder((MouMouSocketService.LocalBinder) service);
    }
}
