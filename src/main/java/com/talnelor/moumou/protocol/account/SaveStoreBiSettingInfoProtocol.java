/*
 * Saves store BI setting info. send copies the request's datalist into a fresh map under
 * "datalist" and calls loadParams, so only that map reaches the base class. createResponseData
 * defers to the base class, so no typed bean is declared for the reply.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.request.SaveStoreBiSetingInfoRequestData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.CachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SaveStoreBiSettingInfoProtocol extends CachedRequest {
	public SaveStoreBiSettingInfoProtocol(ResponseListener listener){
		super(listener);
	}
	
	public Subscription send(SaveStoreBiSetingInfoRequestData request) {
		Map<String, Object> params = new HashMap<>();
		// The datalist value is put into the map exactly as the request returns it, with no
		// conversion here.
		params.put("datalist", request.getDatalist());
		return loadParams(params);
	}
	
	@SuppressWarnings("unused")
	protected void onEvent(ChatListener _listener){
		
	}
	
	protected String getPath() {
		String url = ApiUrls.getWirelessApi().getSaveStoreBiSetingInfo();
		// The configured URL is used first, and "info/saveStoreBiSetingInfo" is the fallback path.
		if(StringUtil.isNullOrEmpty(url))url=ApiUrls.buildApiUrl("info/saveStoreBiSetingInfo");
		return url;
	}
	
	protected ResponseData createResponseData() {
		return super.createResponseData();
	}
}
