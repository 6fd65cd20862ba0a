/*
 * Builds a dynamic proxy that implements only MoumouListener over a MoumouListenerProxy target
 * when the class loads, and getInstance returns it. When hasMatchingMethod accepts a call for
 * MoumouListener, ProxyHandler sends a ProxyInvocationEvent to every EventBus observer. It then
 * runs the call on the target, whose inherited callbacks are empty. This proxy and
 * ExtendedListenerImpl's both feed the same EventBus instance.
 */
package com.calmebex.market.merchant.listener;

import com.draralia.module.common.listener.ReflectiveHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class MoumouListenerProxy extends MoumouListenerAdapter
        implements MoumouListener {

    private static final MoumouListener proxy = createProxy();

    private static MoumouListener createProxy() {
        MoumouListenerProxy target = new MoumouListenerProxy();
        ProxyHandler proxyHandler = new ProxyHandler(target);
        return (MoumouListener) Proxy.newProxyInstance(MoumouListenerProxy.class.getClassLoader(),
                MoumouListenerProxy.class.getInterfaces(), proxyHandler);
    }

    public static MoumouListener getInstance() {
        return proxy;
    }

    //================================================================================
    // Handler
    //================================================================================

    static class ProxyHandler extends ReflectiveHandler<MoumouListenerProxy> {

        /**
         * The private constructor leaves createProxy as the only place a handler is made.
         */
        private ProxyHandler(MoumouListenerProxy target) {
            super(target);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (hasMatchingMethod(method, MoumouListener.class)) {
                EventBus.getInstance().notifyEach(
                        new ProxyInvocationEvent(this, method, args)
                );
            }
            return method.invoke(getTarget(), args);
        }
    }
}
