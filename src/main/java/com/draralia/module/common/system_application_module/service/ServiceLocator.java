/*
 * Caches the app client's socket service the first time it is found. Until then, every call
 * returns a new do-nothing SocketService, and that one is never cached.
 */
package com.draralia.module.common.system_application_module.service;

import com.draralia.module.common.system_application_module.client.AppClientHolder;

public class ServiceLocator {
    static SocketService service = null;

    public static SocketService getService() {
        if (service == null && AppClientHolder.getClient() != null) {
            service = AppClientHolder.getClient().getSocketService();
        }

        return service != null ? service : new SocketService.NoOpSocketService();
    }
}
