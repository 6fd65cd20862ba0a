/*
 * Routes each call made on the ExtendedListenerImpl proxy. When the called method's name and
 * parameter types also exist on MoumouListener, it first sends a ListenerInvocationEvent to every
 * EventBus listener, then runs the call on the target and returns its result. findMethod serves
 * those events when they look up each listener's matching method.
 */
package com.calmebex.market.merchant.listener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class ListenerInvocationHandler implements InvocationHandler {

    ExtendedListenerImpl target;

    public ListenerInvocationHandler(ExtendedListenerImpl target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Class.getMethod on an interface does not report Object's methods, so toString, equals
        // and hashCode are never broadcast.
        if (hasMethod(method, MoumouListener.class)) {
            EventBus.getInstance().notifyEach(
                    new ListenerInvocationEvent(this, method, args)
            );
        }
        return method.invoke(target, args);
    }

    final Method findMethod(Method method, Class<?> listenerClass) {

        String name = method.getName();
        Class<?>[] parameterTypes = method.getParameterTypes();
        try {
            return listenerClass.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean hasMethod(Method method, Class<?> listenerClass) {

        String name = method.getName();
        boolean result = false;
        Class<?>[] parameterTypes = method.getParameterTypes();
        Method foundMethod = null;
        try {
            foundMethod = listenerClass.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            // A missing method means the call belongs only to ExtendedListener, such as log.
            return result;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (foundMethod != null) {
            result = true;
        }
        return result;
    }
}
