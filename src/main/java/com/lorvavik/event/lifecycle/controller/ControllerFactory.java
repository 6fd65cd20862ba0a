/*
 * Fetches one shared Controller from DatabaseManager on the first getInstance call, using the
 * holder idiom, and returns that same object on every later call.
 */
package com.lorvavik.event.lifecycle.controller;

import com.lorvavik.client.core.DatabaseManager;

public class ControllerFactory {

    public static Controller getInstance() {
        return Holder.INSTANCE;
    }

    private static Controller createController() {

        return DatabaseManager.getInstance().getNavigator();
    }

    private static class Holder {

        public static final Controller INSTANCE = ControllerFactory.createController();
    }
}
