package com.draralia.module.common.listener;

import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.util.ValueCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class MoumouListenerInvocation implements ValueCallback {

	final ProxyDispatchHandler handler;
	final Method method;
	final Object[] args;

	MoumouListenerInvocation(ProxyDispatchHandler handler, Method method, Object[] args) {
		this.handler = handler;
		this.method = method;
		this.args = args;
	}

	@Override
	public void execute(Object value) {
		invokeOn((ChatListener)value);
	}

	public void invokeOn(ChatListener listener) {
		// The method is matched on the listener's own class, and a listener lacking it is skipped.
		Method method = handler.method(this.method, listener.getClass());
		if (method != null) {
			// Listeners are often private nested classes; Android lets a public method of such a class
			// be invoked from here, the JVM only after setAccessible.
			method.setAccessible(true);
			// Exceptions are printed and not rethrown, so they never reach ChatNotifier.
			try {
				method.invoke(listener, args);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
}
