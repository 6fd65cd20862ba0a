/*
 * Backs the BroadcastTarget proxy built in ServiceFactory: every call on the proxy is run on the
 * ProxyTarget. A call whose name and parameter types match a public LifecycleListener method is
 * first sent as a MethodCall to the registered listeners. findMethod is the lookup MethodCall uses
 * on each listener.
 */
package com.selnedor.android.core;

import com.lorvavik.events.listener.LifecycleListener;
import com.lorvavik.events.listener.ListenerBroadcaster;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProxyHandler implements InvocationHandler {
	private final ListenerBroadcaster target;

	public ProxyHandler(ListenerBroadcaster obj) {
		target = obj;
	}

	@Override
	public Object invoke(Object proxy, Method m, Object[] args)
			throws Throwable {
		Object result = null;

		// calls declared by LifecycleListener are also forwarded to every registered listener
		if (hasMatchingMethod(m)) {
			this.target.getListeners().dispatch(new MethodCall(this, m, args));
		}

		// Runs after dispatch, so listeners see the call before the target. A target exception
		// is unwrapped from InvocationTargetException and rethrown as is.
		try {
			result = m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}

		return result;
	}

	/**
	 * Finds only public methods, inherited ones included, because Class.getMethod sees no others.
	 * Returns null when there is no match.
	 */
	final Method findMethod(Method source, LifecycleListener destination) {
		Method dest = null;

		String methodName = source.getName();
		Class<?>[] parameterCount = source.getParameterTypes();

		try {
			dest = destination.getClass().getMethod(methodName, parameterCount);
		} catch (NoSuchMethodException ignored) {
			ignored.printStackTrace();
		} catch (SecurityException ex5) {
			ex5.printStackTrace();
		}

		return dest;
	}

	private boolean hasMatchingMethod(Method m) {

		Method result = null;

		String methodName = m.getName();
		Class<?>[] parameterCount = m.getParameterTypes();

		try {
			result = LifecycleListener.class.getMethod(methodName,
					parameterCount);
		} catch (NoSuchMethodException ignored) {
			return false;
		} catch (SecurityException ex5) {
			ex5.printStackTrace();
		}

		// Also false after a SecurityException, since result stays null.
		return (result != null);
	}
}
