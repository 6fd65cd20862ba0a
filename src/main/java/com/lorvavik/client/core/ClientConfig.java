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

    /**
     * Id of this client session; the device id of a config is taken per session.
     */
    default String getSessionId() {
        return getDeviceId();
    }

    /**
     * Network type for tracking; null where the config cannot see the device's network.
     */
    default String getNetworkType() {
        return null;
    }

    /**
     * Canned reply for a request id (DEV/BETA only), read like a mock file.
     */
    default String getMockString(String id) {
        return readMockFile(id);
    }

    /**
     * Reads a mock reply shipped as a class-path resource; null when there is none.
     */
    default String readMockFile(String filename) {
        java.io.InputStream in = ClientConfig.class.getClassLoader().getResourceAsStream(filename);
        if (in == null) {
            return null;
        }
        java.util.Scanner scanner = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
        String content = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return content;
    }
}
