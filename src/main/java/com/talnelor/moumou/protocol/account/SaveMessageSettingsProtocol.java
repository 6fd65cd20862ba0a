/*
 * Saves the message settings for one code. send puts the code and the setting into a new map and
 * passes both the request and the map to loadRequest. The reply is read into a GeneralResponseData
 * typed to MessageSettingsByCodeBean, the same bean type that MessageSettingsByCodeListProtocol
 * reads when fetching.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.bean.MessageSettingsByCodeBean;
import com.talnelor.moumou.datamodel.http.request.SaveMessageSettingsRequestData;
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

public class SaveMessageSettingsProtocol extends CachedRequest {

    public SaveMessageSettingsProtocol(ResponseListener listener) {
        super(listener);
    }

    public Subscription send(SaveMessageSettingsRequestData request) {
        // A new map is built on each call, so values from an earlier save never carry over; both
        // keys are always present, even when their values are null.
        Map<String, Object> params = new HashMap<>();
        params.put("code", request.getCode());
        params.put("setting", request.getSetting());
        return super.loadRequest(request, params);
    }

    @SuppressWarnings("unused")
    protected void onEvent(ChatListener _listener) {

    }

    protected String getPath() {
        // The configured wireless-API URL is used unless StringUtil.isNullOrEmpty accepts it;
        // otherwise the path is built from "info/saveMessageSettingsByCode".
        String url = ApiUrls.getWirelessApi().getSaveMessageSettingsByCode();
        if (StringUtil.isNullOrEmpty(url))
            url = ApiUrls.buildApiUrl("info/saveMessageSettingsByCode");
        return url;
    }

    protected ResponseData createResponseData() {
        return new GeneralResponseData<MessageSettingsByCodeBean>(MessageSettingsByCodeBean.class);
    }

}
