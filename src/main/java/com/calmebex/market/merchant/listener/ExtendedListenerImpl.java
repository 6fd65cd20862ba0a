/*
 * Builds one dynamic proxy over an ExtendedListenerImpl target when the class loads, and
 * getInstance hands it out. Calls on the proxy go to ListenerInvocationHandler. It broadcasts
 * MoumouListener callbacks to EventBus listeners and then runs the target's empty inherited
 * versions. dispatchSentMessage and log run only on the target.
 */
package com.calmebex.market.merchant.listener;

import com.calmebex.market.merchant.support.LogUtil;
import com.draralia.module.common.listener.CommonListenerHub;
import com.talnelor.moumou.datamodel.bean.MoumouMessage;

import java.lang.reflect.Proxy;

public class ExtendedListenerImpl extends MoumouListenerAdapter implements ExtendedListener {
    private static final ExtendedListener proxy = createProxy();

    private static ExtendedListener createProxy() {
        ExtendedListenerImpl target = new ExtendedListenerImpl();
        ListenerInvocationHandler handler = new ListenerInvocationHandler(target);
        // getInterfaces lists only directly declared interfaces, here ExtendedListener, which
        // brings MoumouListener with it.
        return (ExtendedListener) Proxy.newProxyInstance(ExtendedListenerImpl.class.getClassLoader(),
                ExtendedListenerImpl.class.getInterfaces(), handler);
    }

    public static ExtendedListener getInstance() {
        return proxy;
    }

    @Override
    public void dispatchSentMessage(MoumouMessage message) {
        CommonListenerHub.getInstance().onMessageSent(message);
    }

    @Override
    public void log(String text) {
        LogUtil.debug(text);
    }
}
