/*
 * Supplies the app's implementations to the common SocketSupportBase: PresenterFactory as the
 * controller set, AppCallbackImpl as the socket service, ChatPagePresenter as the lifecycle hook
 * and LoadingDialog as the dialog view. Every call builds a new instance.
 */
package com.calmebex.market.merchant.main.module;

import android.content.Context;

import com.lorvavik.event.lifecycle.controller.ControllerSet;
import com.draralia.module.common.navigator.LifecycleHook;
import com.draralia.module.common.socket.SocketSupportBase;
import com.draralia.module.common.system_application_module.service.SocketService;
import com.draralia.module.common.ui_widget_module.widget.KeyboardPanel;

public class ModuleFactory extends SocketSupportBase {

    @Override
    public ControllerSet getSettings() {
        return new PresenterFactory();
    }

    @Override
    public SocketService getSocketService() {
        return new AppCallbackImpl();
    }

    @Override
    public LifecycleHook getUiConfig() {
        return new ChatPagePresenter();
    }

    @Override
    public KeyboardPanel createView(Context context, boolean canCancel) {
        return new LoadingDialog(context, canCancel);
    }
}
