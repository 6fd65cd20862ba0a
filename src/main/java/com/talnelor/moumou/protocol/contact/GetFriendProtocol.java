/*
 * Loads the friend list. getFriend passes the request object to the inherited loadRequest of
 * VersionedCachedRequest with no extra parameters. getPath resolves the endpoint, and the reply
 * body is read as FriendData.
 */
package com.talnelor.moumou.protocol.contact;

import com.talnelor.moumou.datamodel.http.bean.FriendData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.VersionedCachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.request.RequestData;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

/**
 * 获取好友列表协议类
 */

public class GetFriendProtocol extends VersionedCachedRequest {
    /**
     * Instantiates a new Get friend protocol.
     *
     * @param requestListener the request listener请求的回调接口
     */
    public GetFriendProtocol(ResponseListener requestListener) {
        super(requestListener);
    }

    /**
     * 提交http请求入口
     * @param requestData 业务数据类
     * @return 返回请求订阅接口
     */
    public Subscription getFriend(final RequestData requestData){
        // Passing null for the extras map means no keys are added here; only what requestData
        // carries is handed on.
        return super.loadRequest(requestData, null);
    }

    @Override
    protected void onEvent(ChatListener chatListener) {

    }

    @Override
    protected String getPath() {
        // If the configured path is null or empty, "external/getFriend" is built with buildImUrl
        // rather than buildApiUrl, unlike the info-path protocols.
        String path = ApiUrls.getWirelessApi().getGetFriend();
        if(StringUtil.isNullOrEmpty((Object) path)){
            path = ApiUrls.buildImUrl("external/getFriend");
        }
        return path;
    }


    /**
     * 创建返回值数据
     * @return 返回值类
     */
    @Override
    protected ResponseData createResponseData() {
        // Types the wrapper with FriendData.class so the body parses into a FriendData.
        return new GeneralResponseData<>(FriendData.class);
    }

}
