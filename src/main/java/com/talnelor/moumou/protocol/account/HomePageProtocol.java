/*
 * Loads home-page data through VersionedCachedRequest. send forwards the caller's RequestData to
 * loadRequest with no extra parameters, getPath resolves the endpoint, and createResponseData
 * supplies a GeneralResponseData typed to HomePageBean.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.bean.HomePageBean;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.VersionedCachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.request.RequestData;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

public class HomePageProtocol extends VersionedCachedRequest {

	public HomePageProtocol(ResponseListener listener) {
		super(listener);
	}

	public Subscription send(RequestData request) {
		return super.loadRequest(request, null);
	}

	@SuppressWarnings("unused")
	protected void onEvent(ChatListener _listener) {
	}

	protected String getPath() {
		// A configured wireless-API URL takes priority; buildApiUrl("info/getHomePage") is the
		// fallback when StringUtil.isNullOrEmpty accepts that value.
		String url = ApiUrls.getWirelessApi().getGetHomePage();
		if (StringUtil.isNullOrEmpty(url))
			url = ApiUrls.buildApiUrl("info/getHomePage");
		return url;
	}

	protected ResponseData createResponseData() {
		return new GeneralResponseData<HomePageBean>(HomePageBean.class);
	}

}
