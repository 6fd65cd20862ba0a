/*
 * Fetches one user's info. getUserInfo puts the user id into a map and hands it with the request
 * to DiskCachedRequest's loadRequest. onEvent passes the parsed response, whose body is
 * UserInfoBean, to a chat listener's onUserInfo. It differs from the list protocol only in taking
 * a single id and in its body type and callback.
 */
package com.talnelor.moumou.protocol.contact;

import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.talnelor.moumou.datamodel.http.request.GetUserInfoRequestData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.DiskCachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;

/**
 * 获取用户信息协议类
 */

public class GetUserInfoProtocol extends DiskCachedRequest {
    /**
     * Instantiates a new Get user info protocol.
     *
     * @param requestListener the request listener请求的回调接口
     */
    public GetUserInfoProtocol(ResponseListener requestListener) {
        super(requestListener);
    }

    /**
     * 提交http请求入口
     * @param requestData 业务数据类
     * @return 返回请求订阅接口
     */
    public Subscription getUserInfo(final GetUserInfoRequestData requestData){
        HashMap<String, Object> extras = new HashMap<>();
        // A single "userId" entry. requestData also goes to loadRequest alongside this map.
        extras.put("userId", requestData.getUserId());
        return super.loadRequest(requestData, extras);
    }

    @Override
    protected void onEvent(ChatListener chatListener) {
        if(chatListener != null){
            // The cast relies on createResponseData building a UserInfoBean wrapper. A null
            // listener is skipped.
            chatListener.onUserInfo((GeneralResponseData<UserInfoBean>) buildResponse());
        }
    }

    @Override
    protected String getPath() {
        // Falls back to "external/getUserInfo" via buildImUrl when the configured path is null or
        // empty.
        String path = ApiUrls.getWirelessApi().getGetUserInfo();
        if(StringUtil.isNullOrEmpty((Object) path)){
            path = ApiUrls.buildImUrl("external/getUserInfo");
        }
        return path;
    }

    /**
     * 创建返回值数据
     * @return 返回值类
     */
    @Override
    protected ResponseData createResponseData() {
        // This body type must match the cast in onEvent.
        return new GeneralResponseData<>(UserInfoBean.class);
    }
}
