package com.draralia.module.common.handler;

import com.draralia.module.common.listener.NoOpListener;

/**
 * Listener a fragment registers to reload its data; onReset is called when the data must be
 * fetched again. The body is empty so subclasses decide what a reload means.
 */
public class ReloadHandler extends NoOpListener {

    public void onReset() {
    }
}
