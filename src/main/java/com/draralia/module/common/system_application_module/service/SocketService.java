/*
 * The contract for the app's socket service: initialise with a context, add and remove listeners
 * of any type, connect, which may throw SocketNotConnectableException, and stop. NoOpSocketService
 * gives every method an empty body and never throws; ServiceLocator hands it out when no real
 * service is available.
 */
package com.draralia.module.common.system_application_module.service;

import android.content.Context;

import com.draralia.module.common.system_application_module.exception.SocketNotConnectableException;

public interface SocketService {

    void init(Context context);

    void addListener(Object listener);

    void removeListener(Object listener);

    void stop();

    void connect() throws SocketNotConnectableException;

    class NoOpSocketService implements SocketService {
        @Override
        public void init(Context context) {
        }
        @Override
        public void addListener(Object listener) {

        }
        @Override
        public void removeListener(Object listener) {

        }
        @Override
        public void stop() {

        }

        @Override
        public void connect() throws SocketNotConnectableException {

        }
    }
}
