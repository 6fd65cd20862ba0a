/*
 * Empty ListenerBroadcaster that declares BroadcastTarget directly, which gives ServiceFactory the
 * interface list for its proxy.
 */
package com.selnedor.android.core;

import com.lorvavik.events.listener.BroadcastTarget;
import com.lorvavik.events.listener.ListenerBroadcaster;

public class ProxyTarget extends ListenerBroadcaster implements
		BroadcastTarget {

}
