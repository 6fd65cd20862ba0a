/*
 * Carries one proxied call, its method and arguments, to each EventBus listener. execute casts the
 * value it receives to MoumouListener. dispatch then looks up that listener's public method with
 * the same name and parameter types and invokes it.
 */
package com.calmebex.market.merchant.listener;

import com.lorvavik.util.ValueCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ListenerInvocationEvent implements ValueCallback {
    final ListenerInvocationHandler handler;
    final Method method;
    final Object[] args;

    ListenerInvocationEvent(
            ListenerInvocationHandler handler,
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

        Method found = handler.findMethod(method, listener.getClass());
        if (found != null) {
            // Listeners are often private nested classes: the JVM invokes their public methods only after setAccessible.
            found.setAccessible(true);
            try {
                // Every listener gets the same args array, which is null for no-argument callbacks
                // such as onReset, and invoke accepts null there. The three caught failures are
                // printed and swallowed and do not reach the proxy's caller.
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
