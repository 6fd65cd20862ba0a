/*
 * Fetches info for several users by id in one call. getUserInfoList puts the id list into a map
 * and passes it with the request to the inherited loadRequest of DiskCachedRequest. getPath
 * resolves the endpoint under buildImUrl's fallback. onEvent forwards the parsed response, whose
 * body is UserInfoData, to a chat listener's onUserInfoData.
 */
package com.talnelor.moumou.protocol.contact;

import com.talnelor.moumou.datamodel.http.bean.UserInfoData;
import com.talnelor.moumou.datamodel.http.request.UserInfoRequestData;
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
 * 根据用户ID批量获取用户信息协议类
 */

public class GetUserInfoListProtocol extends DiskCachedRequest {
    /**
     * Instantiates a new Get user info list protocol.
     *
     * @param requestListener the request listener请求的回调接口
     */
    public GetUserInfoListProtocol(ResponseListener requestListener) {
        super(requestListener);
    }

    /**
     * 提交http请求入口
     * @param requestData 业务数据类
     * @return 返回请求订阅接口
     */
    public Subscription getUserInfoList(final UserInfoRequestData requestData){
        HashMap<String, Object> extras = new HashMap<>();
        // The whole list goes in as a single value under "idList". A null or empty list is put
        // into the map unchanged.
        extras.put("idList", requestData.getIdList());
        return super.loadRequest(requestData, extras);
    }

    @Override
    protected void onEvent(ChatListener chatListener) {
        if(chatListener != null){
            // The cast matches the UserInfoData type set in createResponseData. With a null
            // listener nothing is called.
            chatListener.onUserInfoData((GeneralResponseData<UserInfoData>) buildResponse());
        }
    }

    @Override
    protected String getPath() {
        // Uses the configured path if present, else "external/getUserInfoList" built by
        // buildImUrl.
        String path = ApiUrls.getWirelessApi().getGetUserInfoList();
        if(StringUtil.isNullOrEmpty((Object) path)){
            path = ApiUrls.buildImUrl("external/getUserInfoList");
        }
        return path;
    }

    /**
     * 创建返回值数据
     * @return 返回值类
     */
    @Override
    protected ResponseData createResponseData() {
        // Body typed as UserInfoData; onEvent's cast depends on this.
        return new GeneralResponseData<>(UserInfoData.class);
    }
}
