/*
 * Sets up the application, but only in the main process, that is, when the current process name
 * equals the app's process name. There it stores the app context globally and installs the given
 * environment, its debug and log flags and its exception handler. It then registers the client
 * services and client config with the client core and hooks up activity lifecycle tracking.
 * setClientListener has to be called before init, because initClient reads the listener at that
 * point.
 */
package com.draralia.module.common.system_application_module;

import android.app.Application;
import android.content.Context;

import com.selnedor.android.core.Initializer;
import com.selnedor.android.logging.AndroidLogger;
import com.selnedor.android.util.AppContext;
import com.selnedor.android.util.ImageDownloadManager;
import com.selnedor.android.util.Utils.DisplayUtil;
import com.lorvavik.client.ClientInfo;
import com.lorvavik.client.core.ClientRegistry;
import com.lorvavik.client.core.ClientServices;
import com.lorvavik.client.core.DatabaseManager;

public class AppInitializer {
    Application application;
    AppEnvironment environment;
    ClientServices clientListener;

    public AppInitializer(Application app, AppEnvironment environment) {
        this.application = app;
        this.environment = environment;
    }

    public Context getContext() {
        return application.getApplicationContext();
    }

    public AppInitializer setClientListener(ClientServices clientListener) {
        this.clientListener = clientListener;
        return this;
    }

    public AppInitializer init() {
        String processName = DisplayUtil.getProcessName(getContext(), android.os.Process.myPid());
        String packageName = DisplayUtil.getAppProcessName(getContext());

        // Any other process skips all setup, so none of the globals below are set there; init
        // still returns this.
        if (packageName.equals(processName)) {
            initContext();
            initEnvironment();
            initClient();
            registerLifecycle();
            // Called only to create the ImageDownloadManager singleton; the result is discarded.
            ImageDownloadManager.getInstance();
        }
        return this;
    }

    private void initEnvironment() {
        // getInstance may build a default environment only so that setInstance can be called on
        // it; that default is then replaced by this.environment.
        AppEnvironment.getInstance().setInstance(this.environment);
        // A single chained assignment sets both AndroidLogger.enabled and ClientInfo.debugMode to
        // the debug flag.
        ClientInfo.debugMode = AndroidLogger.enabled = environment.isDebug();
        ClientInfo.testMode = environment.isLogEnabled();
        // This replaces any earlier default handler, including one a CrashHandler installed, and a
        // null handler clears the default.
        Thread.setDefaultUncaughtExceptionHandler(environment.getExceptionHandler());
    }

    private void initContext() {
        AppContext.context = getContext();
    }

    private void initClient() {
        // Without a listener, DatabaseManager keeps whatever services it already had, so
        // AppClientHolder.getClient can return null.
        if (clientListener != null) {
            DatabaseManager.setServices(clientListener);
        }
        Initializer.initialize();
        ClientRegistry.getInstance().setClientConfig(new ClientStatusCallback(this));
    }

    private void registerLifecycle() {
        this.application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }
}
