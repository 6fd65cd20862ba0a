/*
 * Requests the app configuration. send forwards the caller's RequestData to the inherited
 * loadRequest with null parameters, and createResponseData supplies a GeneralResponseData typed to
 * NetConfig.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.bean.NetConfig;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.DiskCachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.request.RequestData;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.datamodel.response.ResponseData;

public class ConfigProtocol extends DiskCachedRequest {

	public ConfigProtocol(ResponseListener listener) {
		super(listener);
	}

	public Subscription send(RequestData request) {
		return super.loadRequest(request, null);
	}

	/**
	 * Empty, so no ChatListener callback is made for this reply.
	 */
	@SuppressWarnings("unused")
	protected void onEvent(ChatListener _listener) {
	}

	protected String getPath() {
		// Unlike its sibling protocols, this consults no configured URL, so the path is always
		// built from "info/getConfig".
		return ApiUrls.buildApiUrl("info/getConfig");
	}

	protected ResponseData createResponseData() {
		return new GeneralResponseData<NetConfig>(NetConfig.class);
	}

}
