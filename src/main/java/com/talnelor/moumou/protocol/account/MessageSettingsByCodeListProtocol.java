/*
 * Fetches the message settings for one code. send puts the request's code into a new map under
 * "code" and hands both the request and the map to loadRequest. The reply is read into a
 * GeneralResponseData typed to MessageSettingsByCodeBean, the same bean type that
 * SaveMessageSettingsProtocol reads.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.bean.MessageSettingsByCodeBean;
import com.talnelor.moumou.datamodel.http.request.MessageCenterRequestData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.CachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageSettingsByCodeListProtocol extends CachedRequest {

    public MessageSettingsByCodeListProtocol(ResponseListener listener) {
        super(listener);
    }

    public Subscription send(MessageCenterRequestData request) {
        // Code is the only parameter sent; other fields of the MessageCenterRequestData, such as
        // page index and page size, are left out.
        Map<String, Object> params = new HashMap<>();
        params.put("code", request.getCode());
        return super.loadRequest(request, params);
    }

    @SuppressWarnings("unused")
    protected void onEvent(ChatListener _listener) {

    }

    protected String getPath() {
        // The configured URL is used unless StringUtil.isNullOrEmpty accepts it; otherwise the
        // path is built from "info/getMessageSettingsByCode".
        String url = ApiUrls.getWirelessApi().getGetMessageSettingsByCode();
        if (StringUtil.isNullOrEmpty(url))
            url = ApiUrls.buildApiUrl("info/getMessageSettingsByCode");
        return url;
    }

    protected ResponseData createResponseData() {
        return new GeneralResponseData<MessageSettingsByCodeBean>(MessageSettingsByCodeBean.class);
    }

}
