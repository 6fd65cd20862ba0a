/*
 * Extends the client services that AppInitializer registers with DatabaseManager. It adds UI
 * lifecycle hooks, the socket service and a factory for KeyboardPanel views; AppClientHolder casts
 * the registered services to this type.
 */
package com.draralia.module.common.system_application_module.client;

import android.content.Context;

import com.lorvavik.client.core.ClientServices;
import com.draralia.module.common.navigator.LifecycleHook;
import com.draralia.module.common.system_application_module.service.SocketService;
import com.draralia.module.common.ui_widget_module.widget.KeyboardPanel;

public interface AppClient extends ClientServices {
    LifecycleHook getUiConfig();
    SocketService getSocketService();
    KeyboardPanel createView(Context context, boolean addToRoot);
}
