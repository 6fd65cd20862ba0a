package com.draralia.module.common.listener;

import com.lorvavik.event.StateListener;
import com.lorvavik.util.ValueCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class CommonListenerInvocation implements ValueCallback {

	final ProxyDispatchHandler handler;
	final Method method;
	final Object[] args;

	CommonListenerInvocation(ProxyDispatchHandler handler, Method method, Object[] args) {
		this.handler = handler;
		this.method = method;
		this.args = args;
	}

	@Override
	public void execute(Object value) {
		invokeOn((StateListener)value);
	}

	public void invokeOn(StateListener listener) {
		// The lookup is by name and parameter types on the listener's own class, and a listener
		// without the method is skipped.
		Method method = handler.method(this.method, listener.getClass());
		if (method != null) {
			// Listeners are often private nested classes; Android lets a public method of such a class
			// be invoked from here, the JVM only after setAccessible.
			method.setAccessible(true);
			// Failures are printed and swallowed, so they never reach StateNotifier.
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
