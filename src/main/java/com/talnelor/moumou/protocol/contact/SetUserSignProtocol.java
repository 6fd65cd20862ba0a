/*
 * Sets the user's signature. setUserSign puts the signature text into a parameter map for the
 * inherited sendRequest, and getPath resolves the endpoint. The reply body is typed as
 * EmptyResponseData, so no data bean is read from it.
 */
package com.talnelor.moumou.protocol.contact;

import com.talnelor.moumou.datamodel.http.request.SetUserSignRequestData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.CachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.EmptyResponseData;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;

/**
 * 设置用户签名协议类
 */

public class SetUserSignProtocol extends CachedRequest {
    /**
     * Instantiates a new Set user sign protocol.
     *
     * @param requestListener the request listener请求的回调接口
     */
    public SetUserSignProtocol(ResponseListener requestListener) {
        super(requestListener);
    }

    /**
     * 提交http请求入口
     * @param requestData 业务数据类
     * @return 返回请求订阅接口
     */
    public Subscription setUserSign(final SetUserSignRequestData requestData){
        HashMap<String, Object> extras = new HashMap<>();
        // Only the "userSign" entry is sent; the request object is not passed to the base class.
        extras.put("userSign", requestData.getUserSign());
        return sendRequest(extras);
    }

    @Override
    protected void onEvent(ChatListener chatListener) {

    }

    @Override
    protected String getPath() {
        // Falls back to "external/setUserSign" built by buildImUrl if the configured path is null
        // or empty.
        String path = ApiUrls.getWirelessApi().getSetUserSign();
        if(StringUtil.isNullOrEmpty((Object) path)){
            path = ApiUrls.buildImUrl("external/setUserSign");
        }
        return path;
    }

    /**
     * 创建返回值数据
     * @return 返回值类
     */
    @Override
    protected ResponseData createResponseData() {
        // Typing the wrapper with EmptyResponseData declares that this call expects no data body.
        return new GeneralResponseData<>(EmptyResponseData.class);
    }
}
