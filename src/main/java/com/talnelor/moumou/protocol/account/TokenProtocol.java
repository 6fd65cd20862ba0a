/*
 * Requests a token without any request object. sendDefault calls loadParams with a null map,
 * getPath resolves the endpoint, and the reply is read into a GeneralResponseData typed to
 * TokenBean.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.bean.TokenBean;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.CachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

import java.util.Map;

public class TokenProtocol extends CachedRequest {
	public TokenProtocol(ResponseListener listener){
		super(listener);
	}
	
	public Subscription sendDefault() {
		return super.loadParams((Map) null);
	}
	
	/**
	 * Empty, so no ChatListener callback is made for this reply.
	 */
	protected void onEvent(ChatListener _listener){
		
	}
	
	protected String getPath() {
		// The configured URL is used unless StringUtil.isNullOrEmpty accepts it; otherwise the
		// path is built from "info/getToken".
		String url = ApiUrls.getWirelessApi().getGetToken();
		if(StringUtil.isNullOrEmpty(url))url=ApiUrls.buildApiUrl("info/getToken");
		return url;
	}
	
	protected ResponseData createResponseData() {
		return new GeneralResponseData<TokenBean>(TokenBean.class);
	}
}
