/*
 * Saves a sort setting. saveStoreModelSort puts the request's sort value under "sort" and passes
 * both the request object and that map to the inherited loadRequest, not sendRequest. getPath
 * picks the endpoint, and the response type is left to the base class.
 */
package com.talnelor.moumou.protocol.account;

import com.talnelor.moumou.datamodel.http.request.SaveStoreModelSortRequestData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.CachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;

/**
 * 保存排序配置协议类
 */

public class SaveStoreModelSortProtocol extends CachedRequest {
    /**
     * Instantiates a new Save store model sort protocol.
     *
     * @param requestListener the request listener 请求的回调接口
     */
    public SaveStoreModelSortProtocol(ResponseListener requestListener) {
        super(requestListener);
    }

    /**
     * 提交http请求入口
     * @param requestData 业务数据类
     * @return 返回请求订阅接口
     */
    public Subscription saveStoreModelSort(final SaveStoreModelSortRequestData requestData){
        HashMap<String, Object> extras = new HashMap<>();
        // requestData itself also goes to loadRequest, so the map adds just the one "sort" entry
        // beside it.
        extras.put("sort", requestData.getSort());
        return super.loadRequest(requestData, extras);
    }

    @Override
    protected void onEvent(ChatListener chatListener) {

    }

    @Override
    protected String getPath() {
        // The configured wireless path is used first. If it is null or empty, the path becomes
        // "info/saveStoreModelSort" built by buildApiUrl.
        String path = ApiUrls.getWirelessApi().getSaveStoreModelSort();
        if(StringUtil.isNullOrEmpty((Object) path)){
            path = ApiUrls.buildApiUrl("info/saveStoreModelSort");
        }
        return path;
    }


    /**
     * 创建返回值数据
     * @return 返回值类
     */
    @Override
    protected ResponseData createResponseData() {
        // Only calling super keeps the base class's default response data, so no typed body is
        // declared for this call.
        return super.createResponseData();
    }
}
