/*
 * Fetches the total message count without a request object. sendDefault calls loadParams with a
 * null map, and the reply is read into a GeneralResponseData typed to GetTotalMessageNumBean.
 * onEvent forwards that response to ChatListener.onTotalMessageNum whenever a listener is given.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.bean.GetTotalMessageNumBean;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.CachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

import java.util.Map;

public class TotalMessageNumProtocol extends CachedRequest {
	public TotalMessageNumProtocol(ResponseListener listener) {
		super(listener);
	}

	public Subscription sendDefault() {
		return super.loadParams((Map) null);
	}

	@SuppressWarnings("unchecked")
	protected void onEvent(ChatListener listener) {
		if (listener != null){
			// The unchecked cast holds only if buildResponse returns the GeneralResponseData made
			// by createResponseData; a null listener skips the call.
			listener.onTotalMessageNum((GeneralResponseData<GetTotalMessageNumBean>)buildResponse());
		}
	}

	protected String getPath() {
		// The configured URL is used first, and "info/getTotalMessageNum" is the fallback path.
		String url = ApiUrls.getWirelessApi().getGetTotalMessageNum();
		if (StringUtil.isNullOrEmpty(url))
			url = ApiUrls.buildApiUrl("info/getTotalMessageNum");
		return url;
	}

	protected ResponseData createResponseData() {
		return new GeneralResponseData<GetTotalMessageNumBean>(GetTotalMessageNumBean.class);
	}
}
