/*
 * Adapts the app to the common module's SocketService contract. init opens the login screen,
 * listeners go to the app's EventBus, stop logs the socket out, and connect refuses while the
 * user's stored status is Offline.
 */
package com.calmebex.market.merchant.main.module;

import android.content.Context;

import com.talnelor.moumou.service.Session;
import com.calmebex.market.merchant.function.login.activity.LoginActivity;
import com.calmebex.market.merchant.listener.EventBus;
import com.calmebex.market.merchant.listener.MoumouListener;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.socket.MoumouStatus;
import com.draralia.module.common.system_application_module.service.SocketService;
import com.draralia.module.common.system_application_module.exception.SocketNotConnectableException;

public class AppCallbackImpl implements SocketService {

	@Override
	public void init(Context context) {
		LoginActivity.startLoginWithTransition(context);
	}

	@Override
	public void addListener(Object listener) {
		// Anything other than a MoumouListener, null included, is ignored without error;
		// removeListener applies the same filter.
		if (listener == null || !(listener instanceof MoumouListener)) {
			return;
		}
		EventBus.getInstance().add((MoumouListener) listener);
	}

	@Override
	public void removeListener(Object listener) {
		if (listener == null || !(listener instanceof MoumouListener)) {
			return;
		}
		EventBus.getInstance().remove((MoumouListener) listener);
	}

	@Override
	public void stop() {
		Session.getInstance().loadSessionId();
		MoumouFacade.getInstance().logoutSocket();
	}

	@Override
	public void connect() throws SocketNotConnectableException {
		// Reads the status kept in the session, not the live in-memory one. Only Offline throws,
		// so Online and HangUp return normally without doing anything.
		MoumouStatus.Status status = MoumouStatus.getInstance().queryServerStatus();
		if (status == MoumouStatus.Status.Offline) {
			throw new SocketNotConnectableException("用户选择离线状态");
		}
	}
}
