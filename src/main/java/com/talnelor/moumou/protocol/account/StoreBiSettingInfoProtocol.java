/*
 * Fetches store BI setting info without per-call parameters. send forwards the caller's
 * RequestData to loadRequest with a null map, getPath resolves the endpoint, and
 * createResponseData supplies a GeneralResponseData typed to StoreBiSetingInfo.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.bean.StoreBiSetingInfo;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.CachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.request.RequestData;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

public class StoreBiSettingInfoProtocol extends CachedRequest {

	public StoreBiSettingInfoProtocol(ResponseListener listener) {
		super(listener);
	}

	public Subscription send(RequestData request) {
		return super.loadRequest(request, null);
	}

	/**
	 * Empty, so no ChatListener callback is made for this reply, even when a listener is given.
	 */
	@SuppressWarnings("unused")
	protected void onEvent(ChatListener listener) {
		
	}

	protected String getPath() {
		// The configured wireless-API URL is used unless StringUtil.isNullOrEmpty accepts it;
		// otherwise the path is built from "info/getStoreBiSetingInfo".
		String url = ApiUrls.getWirelessApi().getGetStoreBiSetingInfo();
		if (StringUtil.isNullOrEmpty(url))
			url = ApiUrls.buildApiUrl("info/getStoreBiSetingInfo");
		return url;
	}

	protected ResponseData createResponseData() {
		return new GeneralResponseData<StoreBiSetingInfo>(StoreBiSetingInfo.class);
	}

}
