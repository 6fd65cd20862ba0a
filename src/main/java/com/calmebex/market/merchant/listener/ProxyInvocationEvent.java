/*
 * Delivers one call made on MoumouListenerProxy's proxy to each EventBus observer. execute casts
 * the value it gets to MoumouListener. dispatch asks the handler's method lookup for that
 * listener's matching method and invokes it with the original arguments.
 */
package com.calmebex.market.merchant.listener;

import com.lorvavik.util.ValueCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ProxyInvocationEvent implements ValueCallback {
    final MoumouListenerProxy.ProxyHandler handler;
    final     Method method;
    final       Object[] args;

    ProxyInvocationEvent(
            MoumouListenerProxy.ProxyHandler handler,
            Method method,
            Object[] args) {
        this.handler = handler;
        this.method = method;
        this.args = args;
    }

    @Override
    public void execute(Object value) {
        dispatch((MoumouListener) value);
    }

    public void dispatch(MoumouListener listener) {

        Method found = handler.method(method, listener.getClass());
        if (found != null) {
            // Listeners are often private nested classes: the JVM invokes their public methods only after setAccessible.
            found.setAccessible(true);
            try {
                // The null args of a no-argument callback pass straight through, and the three
                // caught failures are printed and kept from the proxy's caller.
                found.invoke(listener, args);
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
