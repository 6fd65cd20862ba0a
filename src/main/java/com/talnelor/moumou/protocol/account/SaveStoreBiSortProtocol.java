/*
 * Saves the store BI sort order. send places the request's sort value under "sort" in a fresh map
 * and calls loadParams, so the request object itself is not passed on. createResponseData defers
 * to the base class, and onEvent raises no ChatListener callback.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.request.SaveStoreBiSortRequestData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.CachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SaveStoreBiSortProtocol extends CachedRequest {
	public SaveStoreBiSortProtocol(ResponseListener listener){
		super(listener);
	}
	
	public Subscription send(SaveStoreBiSortRequestData request) {
		Map<String, Object> params = new HashMap<>();
		// The sort value goes into the map exactly as the request returns it; a null request
		// throws here before anything is sent.
		params.put("sort", request.getSort());
		return super.loadParams(params);
	}
	
	@SuppressWarnings("unused")
	protected void onEvent(ChatListener _listener){
		
	}
	
	protected String getPath() {
		String url = ApiUrls.getWirelessApi().getSaveStoreBiSort();
		// The configured URL is used first, and "info/saveStoreBiSort" is the fallback path.
		if(StringUtil.isNullOrEmpty(url))url=ApiUrls.buildApiUrl("info/saveStoreBiSort");
		return url;
	}
	
	protected ResponseData createResponseData() {
		return super.createResponseData();
	}
}
