/*
 * Queries the isHavePermission endpoint for a single code. send copies the request's code into a
 * parameter map under "code" and passes both the request and the map to loadRequest. The reply is
 * parsed into an IsHavePermissionResponseData rather than a generic typed wrapper.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.request.IsHavePermissionRequestData;
import com.talnelor.moumou.datamodel.http.response.IsHavePermissionResponseData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.CachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class IsHavePermissionProtocol extends CachedRequest{
	public IsHavePermissionProtocol(ResponseListener listener){
		super(listener);
	}
	
	public Subscription send(IsHavePermissionRequestData request) {
		// A new map is built on each call, so parameters never carry over from an earlier send; a
		// null code is still stored under "code", because HashMap accepts null values.
		Map<String, Object> params = new HashMap<>();
		params.put("code", request.getCode());
		return super.loadRequest(request, params);
	}
	
	@SuppressWarnings("unused")
	protected void onEvent(ChatListener _listener){
		
	}
	
	protected String getPath() {
		String url = ApiUrls.getWirelessApi().getIsHavePermission();
		// The configured URL is used first, and "info/isHavePermission" is the fallback path.
		if(StringUtil.isNullOrEmpty(url))url=ApiUrls.buildApiUrl("info/isHavePermission");
		return url;
	}
	
	protected ResponseData createResponseData() {
		return new IsHavePermissionResponseData();
	}
}
