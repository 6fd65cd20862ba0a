package com.lorvavik.client.core;

import com.lorvavik.datamodel.enumerate.APILevel;

/**
 * Supplies host, identity and credentials for a client; buildUrl takes a method name.
 */
public interface ClientConfig {

    public String getHost();

    public String getVersion();

    public String getPlatform();

    public String getUserAgent();

    public String getLocale();

    public String getDeviceId();

    public APILevel getApiLevel();

    public String getAppKey();

    public String getSecret();
    public String buildUrl(String method);
}
