/*
 * Sends a login. send stores the LoginRequestData in a field and posts loginname, password and
 * captcha. afterParse later copies the username, password and auto-login flag from that stored
 * request onto the parsed LoginResponseData, and onEvent hands the response to
 * ChatListener.onLoginResponse. send must run before afterParse, because afterParse dereferences
 * the stored request.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.request.LoginRequestData;
import com.talnelor.moumou.datamodel.http.response.LoginResponseData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.CachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginProtocol extends CachedRequest {

	public LoginProtocol(ResponseListener listener) {
		super(listener);
	}

	public Subscription send(LoginRequestData request) {
		// The request is kept so afterParse can copy its credentials onto the response; a later
		// send on the same instance replaces it.
		this.request = request;
		Map<String, Object> params = new HashMap<>();
		params.put("loginname", request.username);
		params.put("password", request.password);
		params.put("captcha", request.captcha);
		return super.loadRequest(request, params);
	}

	@SuppressWarnings("unused")
	protected void onEvent(ChatListener listener) {
		if (listener != null){
			listener.onLoginResponse((LoginResponseData) buildResponse());
		}
	}

	protected String getPath() {
		String url = ApiUrls.getWirelessApi().getLogin();
		if (StringUtil.isNullOrEmpty(url))
			url = ApiUrls.buildApiUrl("info/login");
		return url;
	}

	protected ResponseData createResponseData() {
		return new LoginResponseData();
	}

	@Override
	protected void afterParse() {
		// The cast holds only if buildResponse returns the LoginResponseData made by
		// createResponseData.
		LoginResponseData response = (LoginResponseData) buildResponse();
		response.setUsername(request.username);
		response.setPassword(request.password);
		response.setAutoLogin(request.isAutoLogin);
	}

	LoginRequestData request;
}
