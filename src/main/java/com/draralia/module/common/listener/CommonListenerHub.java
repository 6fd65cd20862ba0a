/*
 * Holds one process-wide proxy that fans module events out to registered listeners. Calling a
 * listener method on getInstance() goes through ProxyDispatchHandler, which broadcasts it to the
 * matching notifier and then runs the hub's own no-op body. addListener and removeListener touch
 * the same four collections, so one call registers or drops a listener everywhere.
 */
package com.draralia.module.common.listener;

import com.talnelor.moumou.listener.ChatNotifier;
import com.lorvavik.event.StateNotifier;
import com.draralia.module.common.system_application_module.service.ServiceLocator;

import java.lang.reflect.Proxy;

public class CommonListenerHub extends NoOpListener implements ListenerRegistry {

	  /**
	   * 创建一个新的代理实例
	   */
	  private static ListenerRegistry createProxy() {
		  CommonListenerHub listener = new CommonListenerHub();
		  ProxyDispatchHandler handler = new ProxyDispatchHandler(listener);
		  
		  // getInterfaces lists only ListenerRegistry, the one interface declared directly on this
		  // class, so the proxy implements just that one.
		  return (ListenerRegistry)Proxy.newProxyInstance(CommonListenerHub.class.getClassLoader(),
				  CommonListenerHub.class.getInterfaces(),
				  handler);
	  }
	  
	  private static final ListenerRegistry INSTANCE = createProxy();

	  public static ListenerRegistry getInstance() {
		  return INSTANCE;
	  }
	  
	  /**
	   * 加入一个接收回调的对象
	   */
	  public void addListener(NoOpListener deletable) {
	    StateNotifier.getInstance().add(deletable);
	    ChatNotifier.getInstance().add(deletable);
	    ListenerDispatcher.getInstance().add(deletable);
	    ServiceLocator.getService().addListener(deletable);
	  }

	  /**
	   * 删除一个接收回调的对象
	   */
	  public void removeListener(NoOpListener deletable) {
	    StateNotifier.getInstance().remove(deletable);
	    ChatNotifier.getInstance().remove(deletable);
	    ListenerDispatcher.getInstance().remove(deletable);
	    ServiceLocator.getService().removeListener(deletable);
	  }
}
