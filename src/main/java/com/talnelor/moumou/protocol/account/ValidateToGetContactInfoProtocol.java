/*
 * Sends a username and captcha and gets contact details back. validateToGetContactInfo builds a
 * two-entry parameter map for the inherited sendRequest, and getPath chooses the endpoint.
 * createResponseData makes the reply body parse as ValidateToGetContactInfoBean. The map is the
 * only data handed on; the request object is not passed to the base class.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.bean.ValidateToGetContactInfoBean;
import com.talnelor.moumou.datamodel.http.request.ValidateRequestData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.CachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;

/**
 * 校验获取联系人信息协议类
 */

public class ValidateToGetContactInfoProtocol extends CachedRequest {
    /**
     * Instantiates a new Validate to get contact info protocol.
     *
     * @param requestListener the request listener请求的回调接口
     */
    public ValidateToGetContactInfoProtocol(ResponseListener requestListener) {
        super(requestListener);
    }

    /**
     * 提交http请求入口
     * @param requestData 业务数据类
     * @return 返回请求订阅接口
     */
    public Subscription validateToGetContactInfo(final ValidateRequestData requestData){
        HashMap<String, Object> extras = new HashMap<>();
        // Both values are read from requestData, which must not be null. The keys match the
        // identity check; only the endpoint and the response type differ.
        extras.put("username", requestData.getUsername());
        extras.put("captcha", requestData.getCaptcha());
        return sendRequest(extras);
    }

    @Override
    protected void onEvent(ChatListener chatListener) {

    }

    @Override
    protected String getPath() {
        // The configured wireless path is used first. "info/validateToGetContactInfo" through
        // buildApiUrl is used only when that value is null or empty.
        String path = ApiUrls.getWirelessApi().getValidateToGetContactInfo();
        if(StringUtil.isNullOrEmpty((Object) path)){
            path = ApiUrls.buildApiUrl("info/validateToGetContactInfo");
        }
        return path;
    }


    /**
     * 创建返回值数据
     * @return 返回值类
     */
    @Override
    protected ResponseData createResponseData() {
        // The class token decides the body type the listener receives: GeneralResponseData
        // carrying ValidateToGetContactInfoBean.
        return new GeneralResponseData<>(ValidateToGetContactInfoBean.class);
    }


}
