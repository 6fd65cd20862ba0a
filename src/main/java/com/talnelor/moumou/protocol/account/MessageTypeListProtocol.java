/*
 * Loads the message type list through VersionedCachedRequest. send forwards the RequestData to
 * loadRequest with no parameters, and createResponseData supplies a GeneralResponseData typed to
 * MessageTypeListData. onEvent passes the built response to ChatListener.onMessageTypeList
 * whenever a listener is given.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.bean.MessageTypeListData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.VersionedCachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.request.RequestData;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

public class MessageTypeListProtocol extends VersionedCachedRequest {

	public MessageTypeListProtocol(ResponseListener listener) {
		super(listener);
	}

	public Subscription send(RequestData request) {
		return super.loadRequest(request, null);
	}

	@SuppressWarnings("unused")
	protected void onEvent(ChatListener listener) {
		if (listener != null){
			// The raw cast relies on buildResponse returning the GeneralResponseData that
			// createResponseData creates; a null listener skips the call.
			listener.onMessageTypeList((GeneralResponseData) buildResponse());
		}
	}

	protected String getPath() {
		// The configured URL is used first, and "info/getMessageTypeList" is the fallback path.
		String url = ApiUrls.getWirelessApi().getGetMessageTypeList();
		if (StringUtil.isNullOrEmpty(url))
			url = ApiUrls.buildApiUrl("info/getMessageTypeList");
		return url;
	}

	protected ResponseData createResponseData() {
		return new GeneralResponseData<MessageTypeListData>(MessageTypeListData.class);
	}

}
