/*
 * Holds app-wide settings: the API level, the debug, crash-report and log flags, and an
 * uncaught-exception handler. They are built through a fluent Builder and read through a
 * process-wide instance. If none was set, getInstance lazily builds a default with API level
 * ONLINE, every flag off and no handler; the package-private setInstance replaces it. Each
 * environment reads straight from the Builder it was given.
 */
package com.draralia.module.common.system_application_module;

import com.lorvavik.datamodel.enumerate.APILevel;

public class AppEnvironment {
    private static AppEnvironment instance;
    Builder config;

    public static AppEnvironment getInstance() {
        if (instance == null) {
            instance = newBuilder().build();
        }
        return instance;
    }

    /**
     * This is an instance method that writes the static field, so a caller needs some instance
     * first, as AppInitializer gets one through getInstance().
     */
    void setInstance(AppEnvironment instance) {
        AppEnvironment.instance = instance;
    }

    public AppEnvironment(Builder config) {
        this.config = config;
    }

    public APILevel getApiLevel() {
        return config.apiLevel;
    }

    public boolean isDebug() {
        return config.debug;
    }

    public boolean isCrashReport() {
        return config.crashReport;
    }

    public boolean isLogEnabled(){
        return config.logEnabled;
    }

    /**
     * This is null unless setExceptionHandler was called.
     */
    public Thread.UncaughtExceptionHandler getExceptionHandler() {
        return this.config.exceptionHandler;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        private APILevel apiLevel = APILevel.ONLINE;
        private Thread.UncaughtExceptionHandler exceptionHandler;
        private boolean debug = false;
        /**
         * This flag has no initializer, so it starts false like the others.
         */
        private boolean crashReport;
        boolean enableTracking = false;
        boolean logEnabled = false;

        public Builder setApiLevel(APILevel apiLevel) {
            this.apiLevel = apiLevel;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setExceptionHandler(Thread.UncaughtExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }
        public Builder setLogEnabled(boolean enabled){
            this.logEnabled = enabled;
            return this;
        }

        public Builder setCrashReport(boolean crashReport) {
            this.crashReport = crashReport;
            return this;
        }

        /**
         * The new environment keeps this builder itself, so setter calls made after build still
         * show through its getters.
         */
        public AppEnvironment build() {
            return new AppEnvironment(this);
        }
    }

}
