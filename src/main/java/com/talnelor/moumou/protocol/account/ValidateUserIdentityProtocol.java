/*
 * Checks a user's identity by username and captcha. validateUserIdentity puts both into a
 * parameter map for the inherited sendRequest, and getPath resolves the endpoint. The reply keeps
 * the base class's default response data, so no typed body is declared.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.request.ValidateRequestData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.CachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;

/**
 * 校验用户身份协议类
 */

public class ValidateUserIdentityProtocol extends CachedRequest {
    /**
     * Instantiates a new Validate user identity protocol.
     *
     * @param requestListener the request listener请求的回调接口
     */
    public ValidateUserIdentityProtocol(ResponseListener requestListener) {
        super(requestListener);
    }

    /**
     * 提交http请求入口
     * @param requestData 业务数据类
     * @return 返回请求订阅接口
     */
    public Subscription validateUserIdentity(final ValidateRequestData requestData){
        HashMap<String, Object> extras = new HashMap<>();
        // The request type and keys are the same as the contact info check; only the path and the
        // response type differ.
        extras.put("username", requestData.getUsername());
        extras.put("captcha", requestData.getCaptcha());
        return sendRequest(extras);
    }

    @Override
    protected void onEvent(ChatListener chatListener) {

    }

    @Override
    protected String getPath() {
        // Takes the configured wireless path, falling back to "info/validateUserIdentity" via
        // buildApiUrl when it is null or empty.
        String path = ApiUrls.getWirelessApi().getValidateUserIdentity();
        if(StringUtil.isNullOrEmpty((Object) path)){
            path = ApiUrls.buildApiUrl("info/validateUserIdentity");
        }
        return path;
    }

    /**
     * 创建返回值数据
     * @return 返回值类
     */
    @Override
    protected ResponseData createResponseData() {
        // Calling super leaves the response shape to the base class.
        return super.createResponseData();
    }
}
