package com.talnelor.moumou.protocol.base;

import com.lorvavik.client.task.TaskDispatcher;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

public abstract class AsyncProtocol extends BusSubscriber {

	ResponseListener dispatcher;

	public AsyncProtocol(ResponseListener dispatcher) {
		super();
		this.dispatcher = dispatcher;
	}

	/**
	 * subscribe() always runs; a response is built and delivered on a background task only when a
	 * dispatcher was given.
	 */
	protected void execute() {
		subscribe();
		if (dispatcher != null) {
			TaskDispatcher.run(new SendTask(this));
		}
	}

	protected abstract ResponseData buildResponse();
}
