package com.draralia.module.common.listener;

/**
 * 监听器，不包含任何具体的实现. Its methods are the module-level events that the hub proxy
 * broadcasts to the ListenerDispatcher items.
 */
public interface Listener {

    /**
     * The bottom bar icons have been loaded.
     */
    void notifyBottomBarReady();
}
