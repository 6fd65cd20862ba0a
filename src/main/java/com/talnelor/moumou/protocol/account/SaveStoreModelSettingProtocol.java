/*
 * Saves store model settings. saveStoreModelSetting copies the request's datalist into a parameter
 * map and hands that map to the inherited sendRequest. getPath supplies the endpoint, and
 * createResponseData has the base class read the reply body as StoreModelSetting.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.bean.StoreModelSetting;
import com.talnelor.moumou.datamodel.http.request.SaveStoreModelSettingRequestData;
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
 * 保存模式设置信息协议类
 */

public class SaveStoreModelSettingProtocol extends CachedRequest {
    /**
     * Instantiates a new Save store model setting protocol.
     *
     * @param requestListener the request listener 请求的回调接口
     */
    public SaveStoreModelSettingProtocol(ResponseListener requestListener) {
        super(requestListener);
    }

    /**
     * 提交http请求入口
     * @param requestData 业务数据类
     * @return 返回请求订阅接口
     */
    public Subscription saveStoreModelSetting(final SaveStoreModelSettingRequestData requestData){
        // Only datalist is sent. No other field of the request object goes into the map, and
        // requestData must not be null or the getter call throws.
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("datalist", requestData.getDatalist());
        return sendRequest(extras);
    }

    @Override
    protected void onEvent(ChatListener chatListener) {

    }

    @Override
    protected String getPath() {
        // The configured wireless API path takes priority. If it is null or empty, the relative
        // "info/saveStoreModelSetting" is built with ApiUrls.buildApiUrl instead.
        String path = ApiUrls.getWirelessApi().getSaveStoreModelSetting();
        if(StringUtil.isNullOrEmpty((Object) path)){
            path = ApiUrls.buildApiUrl("info/saveStoreModelSetting");
        }
        return path;
    }

    /**
     * 创建返回值数据
     * @return 返回值类
     */
    @Override
    protected ResponseData createResponseData() {
        // The class token sets the type the reply body is parsed into, so the response carries a
        // StoreModelSetting body.
        return new GeneralResponseData<>(StoreModelSetting.class);
    }


}
