/*
 * Background job started from BaseApplication.onCreate on the thread pool. It loads emoji,
 * refreshes recent contacts and fetches user infos, sets flag 1 on the application's task tracker,
 * initialises storage config, then uploads the app log with the CrashHandler it was given.
 */
package com.calmebex.market.merchant.main;

import com.selnedor.android.cache.StorageConfig;
import com.calmebex.market.merchant.handler.CrashHandler;
import com.calmebex.market.merchant.socket.RecentContactCache;
import com.calmebex.market.merchant.support.EmojiRepository;
import com.lorvavik.util.Job;

class StartupCallback implements Job {
    final BaseApplication application;
    final CrashHandler deviceProfile;

    StartupCallback(BaseApplication application, CrashHandler deviceProfile) {
        this.application = application;
        this.deviceProfile = deviceProfile;
    }

    @Override
    public void run() {

        EmojiRepository.getInstance().load();

        RecentContactCache.getInstance().startRefresh();
        RecentContactCache.getInstance().fetchUserInfos(true);

        // Flag 1 is one of the two flags ConnectCallback clears before authenticating the socket.
        BaseApplication.startTask(1);

        StorageConfig.getInstance().initialize();

        application.uploadAppLog(deviceProfile);

    }

}
