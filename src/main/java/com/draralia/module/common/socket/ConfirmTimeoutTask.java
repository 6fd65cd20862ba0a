/*
 * Runs when a sent packet got no reply in time. With the network down, it tears down a connection
 * that is still marked connected; otherwise it forces a reconnect.
 */
package com.draralia.module.common.socket;

import com.selnedor.android.network.NetworkMonitor;
import com.lorvavik.filter.chain.Connector;
import com.lorvavik.util.SocketLog;

final class ConfirmTimeoutTask implements Runnable {

	@Override
	public void run() {
		SocketLog.info("wait for msg confirm timeout, try connect");
		if (!NetworkMonitor.getInstance().isNetworkConnected()) {
			if(Connector.getInstance().isConnected()){
				MoumouSocketManager.getInstance().onNetworkDisconnected();
			}
		} else {
			MoumouSocketManager.getInstance().reconnect();
		}
	}
}
