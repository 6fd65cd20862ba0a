/*
 * Empty bodies for the state and module callbacks, with chat callbacks inherited from
 * EmptyChatListener, so subclasses override only what they need and fit every hub notifier.
 */
package com.draralia.module.common.listener;

import com.talnelor.moumou.listener.EmptyChatListener;
import com.lorvavik.event.StateListener;

/**
 * 空的监听器，方法没有实现，提供给子类
 */
public class NoOpListener extends EmptyChatListener implements
		StateListener, Listener {

	@Override
	public void onWifiConnected() {
	}

	@Override
	public void onMobileConnected() {
	}

	@Override
	public void onEthernetConnected() {
	}

	@Override
	public void onNetworkLost() {
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onExit() {
	}

	@Override
	public void notifyBottomBarReady() {
	}
}
