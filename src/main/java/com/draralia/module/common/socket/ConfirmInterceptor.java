/*
 * Filter that watches for a missing reply. Writing a ping, a message or an auth request while
 * connected starts a 20 s ConfirmTimeoutTask, and any incoming packet that is not a merchant
 * packet cancels it. Opening, resuming, suspending or closing the session also cancels it.
 * timerStarted, guarded by synchronized, keeps at most one task pending per interceptor.
 */
package com.draralia.module.common.socket;

import com.talnelor.moumou.protocol.client.AuthRequest;
import com.talnelor.moumou.protocol.client.MessageSendPacket;
import com.talnelor.moumou.protocol.client.PingRequest;
import com.talnelor.moumou.protocol.merchant.AbstractMerchantPacket;
import com.lorvavik.client.task.TaskDispatcher;
import com.lorvavik.filter.chain.Connector;
import com.lorvavik.filter.chain.Filter;
import com.lorvavik.filter.chain.FilterAdapter;
import com.lorvavik.filter.chain.Session;

public class ConfirmInterceptor extends FilterAdapter {
	/**
	 * A single shared Runnable, so cancel names exactly the object that runDelayed posted.
	 */
	private static final Runnable confirmTask = new ConfirmTimeoutTask();
	private boolean timerStarted;

	@Override
	public void filterWrite(Filter.Next next, Session iosession, Object message) {
		if (this.needsConfirm(message)) {
			this.startConfirmTimer();
		}
		next.fireWrite(iosession, message);
	}

	@Override
	public void filterMessage(Filter.Next next, Session session, Object packet) {
		if (this.isNotConfirmation(packet)) {
			this.cancelConfirmTimer();
		}
		next.fireMessage(session, packet);
	}

	private synchronized void startConfirmTimer() {
		// Later writes made before a reply do not restart the countdown; the 20 s run from the
		// first unanswered write.
		if (!this.timerStarted) {
			TaskDispatcher.runDelayed(confirmTask, 20000);
			this.timerStarted = true;
		}
	}

	private synchronized void cancelConfirmTimer() {
		TaskDispatcher.cancel(confirmTask);
		this.timerStarted = false;
	}

	@Override
	public void sessionResumed(Filter.Next next, Session session) {
		cancelConfirmTimer();
		next.fireResumed(session);
	}

	@Override
	public void sessionClosed(Filter.Next next, Session session) {
		cancelConfirmTimer();
		next.fireClosed(session);
	}

	@Override
	public void sessionSuspended(Filter.Next next, Session session) {
		cancelConfirmTimer();
		next.fireSuspended(session);
	}

	@Override
	public void sessionOpened(Filter.Next next, Session session) {
		cancelConfirmTimer();
		next.fireOpened(session);
	}

	private boolean needsConfirm(Object packet) {
		return Connector.getInstance().isConnected() && (packet instanceof PingRequest ||
				packet instanceof MessageSendPacket ||
				packet instanceof AuthRequest);
	}

	private boolean isNotConfirmation(Object packet) {
		// Merchant packets do not count as a reply and leave the timer running.
		return !(packet instanceof AbstractMerchantPacket);
	}
}
