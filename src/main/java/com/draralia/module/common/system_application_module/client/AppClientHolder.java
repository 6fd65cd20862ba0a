/*
 * Returns the services registered with DatabaseManager if they implement AppClient, and null
 * otherwise.
 */
package com.draralia.module.common.system_application_module.client;

import com.lorvavik.client.core.DatabaseManager;

public class AppClientHolder extends DatabaseManager {
    public static AppClient getClient() {
        return getServices() != null && getServices() instanceof AppClient ? (AppClient) getServices() : null;
    }
}
