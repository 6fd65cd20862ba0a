/*
 * Requests a captcha for a user. sendCaptcha copies username and userType into a parameter map for
 * the inherited sendRequest. getPath resolves the endpoint with a fixed fallback, and the reply
 * keeps the base class's default response data.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.request.SendCaptchaRequestData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.CachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;

/**
 * 发送验证码协议类
 */

public class SendCaptchaProtocol extends CachedRequest {
    /**
     * Instantiates a new Send captcha protocol.
     *
     * @param requestListener the request listener请求的回调接口
     */
    public SendCaptchaProtocol(ResponseListener requestListener) {
        super(requestListener);
    }

    /**
     * 提交http请求入口
     * @param requestData 业务数据类
     * @return 返回请求订阅接口
     */
    public Subscription sendCaptcha(final SendCaptchaRequestData requestData){
        HashMap<String, Object> extras = new HashMap<>();
        // Both keys are filled even if a getter returns null, since HashMap accepts null values.
        // The request object itself is not passed on, only this map.
        extras.put("username", requestData.getUsername());
        extras.put("userType", requestData.getUserType());
        return sendRequest(extras);
    }

    @Override
    protected void onEvent(ChatListener chatListener) {

    }

    @Override
    protected String getPath() {
        // A missing or empty configured address is replaced by "info/sendCaptcha" under
        // buildApiUrl.
        String path = ApiUrls.getWirelessApi().getSendCaptcha();
        if(StringUtil.isNullOrEmpty((Object) path)){
            path = ApiUrls.buildApiUrl("info/sendCaptcha");
        }
        return path;
    }


    /**
     * 创建返回值数据
     * @return 返回值类
     */
    @Override
    protected ResponseData createResponseData() {
        // Returns whatever the base class builds, so no body type is named here.
        return super.createResponseData();
    }
}
