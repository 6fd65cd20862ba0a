package com.lorvavik.events.listener;

// 生命周期监听器的空实现: 会话事件到连接事件的对应
public abstract class Observable implements LifecycleListener {
	// 本端关闭了连接 (socket onClosed -> Connector.open -> onOpen)
	@Override
	public void onOpen() {
		onDisconnected();
	}

	// 远端关闭了连接
	@Override
	public void onClose() {
	}

	// 连接失败
	@Override
	public void onUpdate() {
	}

	// 已连接 (socket onConnected -> Connector.resume -> onError)
	@Override
	public void onError() {
		onConnected();
	}

	// 正在连接
	@Override
	public void onClear() {
	}

	public void onDisconnected() {
	}

	public void onConnected() {
	}
}
