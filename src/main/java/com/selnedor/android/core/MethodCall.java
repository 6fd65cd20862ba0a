/*
 * Carries one intercepted call, with its Method and arguments, to each listener it is dispatched
 * to. On each listener it looks up a public method with the same name and parameter types and
 * invokes it with the same arguments. A listener without such a method is skipped, and invoke
 * failures are printed, not rethrown.
 */
package com.selnedor.android.core;

import com.lorvavik.events.listener.LifecycleListener;
import com.lorvavik.util.ValueCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class MethodCall implements ValueCallback {

	final ProxyHandler handler;
	final Method method;
	final Object[] args;

	MethodCall(ProxyHandler handler, Method m, Object[] args) {
		super();
		this.handler = handler;
		this.method = m;
		this.args = args;
	}

	@Override
	public void execute(Object o) {
		// Throws ClassCastException if the dispatched object is not a LifecycleListener.
		invokeOn((LifecycleListener) o);
	}

	public void invokeOn(LifecycleListener listener) {

		Method m = handler.findMethod(this.method, listener);
		if (m != null) {
			// Listeners are often private nested classes: the JVM invokes their public methods only after setAccessible.
			m.setAccessible(true);
			try {
				m.invoke(listener, args);
			} catch (IllegalAccessException ignored) {
				ignored.printStackTrace();
			} catch (IllegalArgumentException ignored) {
				ignored.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
}
