package com.lorvavik.datamodel.enumerate;

/**
 * Server environment the client talks to.
 */
public enum APILevel {
    DEV("dev"),
    BETA("beta"),
    PREVIEW("preview"),
    ONLINE("online");

    private final String value;

    private APILevel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches the value ignoring case; anything else is ONLINE, the default level.
     */
    public static APILevel from(String value) {
        for (APILevel level : values()) {
            if (level.value.equalsIgnoreCase(value)) {
                return level;
            }
        }
        return ONLINE;
    }
}
