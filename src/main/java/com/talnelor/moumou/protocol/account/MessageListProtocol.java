/*
 * Loads one page of messages for a code through VersionedCachedRequest. send records the code and
 * page index, then posts code, page size, page index and push time. The stored values then decide
 * the cache key and whether parseBody forwards the body to the base class.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.bean.MessageListData;
import com.talnelor.moumou.datamodel.http.request.MessageCenterRequestData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.VersionedCachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.org.json.me.JSONException;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageListProtocol extends VersionedCachedRequest {

	public MessageListProtocol(ResponseListener listener) {
		super(listener);
	}

	public Subscription send(MessageCenterRequestData request) {
		// These fields must be set here, before any parse, because cacheKey and parseBody read
		// them later.
		code = request.getCode();
		pageIndex = request.getPageIndex();
		Map<String, Object> params = new HashMap<>();
		params.put("code", request.getCode());
		params.put("onePageSize", request.getOnePageSize());
		params.put("pageIndex", request.getPageIndex());
		params.put("pushTimeMillis", request.getPushTimeMillis());
		return super.loadRequest(request, params);
	}

	@SuppressWarnings("unused")
	protected void onEvent(ChatListener _listener) {

	}

	protected String getPath() {
		String url = ApiUrls.getWirelessApi().getGetMessageListByCode();
		if (StringUtil.isNullOrEmpty(url))
			url = ApiUrls.buildApiUrl("info/getMessageListByCode");
		return url;
	}

	protected ResponseData createResponseData() {
		return new GeneralResponseData<MessageListData>(MessageListData.class);
	}

	protected String cacheKey() {
		// The key is the path followed by the code; for example, path "p" with code "A7" gives
		// "pA7". The page index is not part of the key, and a null code appends the text "null".
		return getPath() + code;
	}

	private String code;
	/**
	 * This stays -1 until send runs, which fails the pageIndex == 1 test, so a parse before any
	 * send passes nothing to the base class.
	 */
	private int pageIndex = -1;

	@Override
	protected void parseBody(String body) throws JSONException {
		if (pageIndex == 1)  // only the first page is handed to the base class
			super.parseBody(body);
		
	}

}
