/*
 * Searches recent contacts by part of a name. searchRecentContact puts the partial name into a map
 * and passes it with the request object to the inherited loadRequest. getPath resolves the
 * endpoint with an IM fallback, and the reply body is read as SearchRecentContactBean.
 */
package com.talnelor.moumou.protocol.contact;

import com.talnelor.moumou.datamodel.http.bean.SearchRecentContactBean;
import com.talnelor.moumou.datamodel.http.request.SearchRecentContactRequestData;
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
 * 搜索近期联系人协议类
 */

public class SearchRecentContactProtocol extends CachedRequest {
    /**
     * 构造器
     * @param requestListener 请求的回调接口
     */
    public SearchRecentContactProtocol(ResponseListener requestListener) {
        super(requestListener);
    }

    /**
     * 提交http请求入口
     * @param requestData 业务数据类
     * @return 返回请求订阅接口
     */
    public Subscription searchRecentContact(final SearchRecentContactRequestData requestData){
        HashMap<String, Object> extras = new HashMap<>();
        // Only "partName" is added as an extra. An empty or null value is put into the map
        // unchanged.
        extras.put("partName", requestData.getPartName());
        return super.loadRequest(requestData, extras);
    }

    @Override
    protected void onEvent(ChatListener chatListener) {

    }

    @Override
    protected String getPath() {
        // Uses the configured wireless path, or "external/searchRecentContact" via buildImUrl when
        // that is null or empty.
        String path = ApiUrls.getWirelessApi().getSearchRecentContact();
        if(StringUtil.isNullOrEmpty((Object) path)){
            path = ApiUrls.buildImUrl("external/searchRecentContact");
        }
        return path;
    }

    /**
     * 创建返回值数据
     * @return 返回值类
     */
    @Override
    protected ResponseData createResponseData() {
        // The class token makes the reply body parse into SearchRecentContactBean.
        return new GeneralResponseData<>(SearchRecentContactBean.class);
    }
}
