package com.lorvavik.dispatch;

import com.lorvavik.protocol.ProtocolRegistry;

/**
 * Registry that subclasses fill with registerProtocol; it shares the ProtocolRegistry table, so
 * ProtocolDispatcher finds every handler registered here.
 */
public abstract class HandlerRegistry extends ProtocolRegistry {
}
