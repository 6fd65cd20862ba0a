/*
 * Reports the device together with an isLogin value. send builds a map holding only "isLogin" and
 * calls loadParams instead of loadRequest, so the request object itself is not passed on.
 * createResponseData defers to the base class, so no typed bean is attached to the reply.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.request.ReportDeviceCidRequestData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.CachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ReportDeviceCidProtocol extends CachedRequest {
	public ReportDeviceCidProtocol(ResponseListener listener){
		super(listener);
	}
	
	public Subscription send(ReportDeviceCidRequestData request) {
		Map<String, Object> params = new HashMap<>();
		// This is the only parameter sent; the ReportDeviceCidRequestData is used just to read
		// this value.
		params.put("isLogin", request.getIsLogin());
		return super.loadParams(params);
	}
	
	@SuppressWarnings("unused")
	protected void onEvent(ChatListener _listener){
		
	}
	
	protected String getPath() {
		String url = ApiUrls.getWirelessApi().getReportDeviceCid();
		// The configured URL is used first, and "info/reportDeviceCid" is the fallback path.
		if(StringUtil.isNullOrEmpty(url))url=ApiUrls.buildApiUrl("info/reportDeviceCid");
		return url;
	}
	
	protected ResponseData createResponseData() {
		// This returns whatever response object the base class creates.
		return super.createResponseData();
	}
}
