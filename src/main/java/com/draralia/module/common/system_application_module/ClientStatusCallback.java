/*
 * Gives the client core two values, both read fresh on every call: the API level of the current
 * AppEnvironment, and, as its secret, the current user's client ID.
 */
package com.draralia.module.common.system_application_module;

import com.selnedor.android.core.DeviceInfoProvider;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.datamodel.enumerate.APILevel;

class ClientStatusCallback extends DeviceInfoProvider {
    final AppInitializer owner;

    ClientStatusCallback(AppInitializer owner) {
        this.owner = owner;
    }

    @Override
    public APILevel getApiLevel() {
        return AppEnvironment.getInstance().getApiLevel();
    }

    @Override
    public String getSecret() {
        return CurrentUser.getInstance().getClientID();
    }
}
