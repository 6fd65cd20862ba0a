/*
 * Worker run by BaseApplication's FlagTracker: it clears flags 1 and 2 from that tracker, then
 * authenticates the socket through MoumouFacade.
 */
package com.calmebex.market.merchant.main;

import com.lorvavik.util.SocketLog;
import com.lorvavik.util.Worker;

final class ConnectCallback implements Worker {

    ConnectCallback() {

    }

    @Override
    public void run() {
        SocketLog.info("connect ~~~~~~~~~~~");
        BaseApplication.taskScheduler.removeFlags(1);
        BaseApplication.taskScheduler.removeFlags(2);

        MoumouFacade.getInstance().authenticateSocket();
    }

}
