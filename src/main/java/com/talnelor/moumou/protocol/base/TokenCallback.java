/*
 * Holds one queued request and its body until the config answer arrives. It stores the returned
 * token if appropriate, then sends the request again through sendRequest.
 */
package com.talnelor.moumou.protocol.base;

import com.talnelor.moumou.datamodel.http.bean.TokenBean;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.ValueCallback;

import java.util.Map;

 class TokenCallback implements ValueCallback {
    final AuthenticatedRequest request;
    final Map bodyMap;

    TokenCallback(AuthenticatedRequest request, Map bodyMap) {
        this.request = request;
        this.bodyMap = bodyMap;
    }

    @Override
    public void execute(Object t) {
        handleResponse((ResponseData) t);
    }
    public void handleResponse(ResponseData responseData) {
        // The body is cast to TokenBean only on success. A token that arrives after login is
        // ignored, so it cannot overwrite the logged-in user's token.
        if (responseData.isOperationSuccessful()) {
            TokenBean bean = (TokenBean) responseData.getBody();
            if (!CurrentUser.getInstance().isLoggedIn()) {
                CurrentUser.getInstance().updateToken(bean.getToken());
            }
        }
        // The request is re-sent even when config failed. sendRequest then checks the token again
        // and may queue the request once more.
        request.sendRequest(bodyMap);
    }
}
