/*
 * Proxy handler for the hub: each call goes to the first interface that declares its signature,
 * checked as state, then chat, then module, and is broadcast to that notifier's items.
 */
package com.draralia.module.common.listener;

import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.listener.ChatNotifier;
import com.lorvavik.event.StateListener;
import com.lorvavik.event.StateNotifier;

import java.lang.reflect.Method;

class ProxyDispatchHandler extends ReflectiveHandler<CommonListenerHub> {

	ProxyDispatchHandler(CommonListenerHub target) {
		super(target);
	}

	@Override
	public Object invoke(Object arg0, Method arg1, Object[] arg2)
			throws Throwable {
		if (hasMatchingMethod(arg1, StateListener.class)) {
			StateNotifier.getInstance().notifyEach(new CommonListenerInvocation(this, arg1, arg2));
		} else if (hasMatchingMethod(arg1, ChatListener.class)) {
			ChatNotifier.getInstance().notifyEach(new MoumouListenerInvocation(this, arg1, arg2));
		} else if (hasMatchingMethod(arg1, Listener.class)) {
			ListenerDispatcher.getInstance().forEachItem(new ModuleListenerInvocation(this, arg1, arg2));
		}
		
		// Registration calls match none of the checks above and run only here; event calls also
		// reach the hub's own empty bodies.
		return arg1.invoke(getTarget(), arg2);
	}
}
