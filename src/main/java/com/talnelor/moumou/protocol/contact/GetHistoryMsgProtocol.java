/*
 * Fetches a page of chat history. getHistoryMsg packs message count, starting message id, user id
 * and order into a map for loadRequest. afterParse gives each listed message a uuid when the
 * server left it blank, and onEvent hands the parsed response to a chat listener. Both methods
 * cast buildResponse to the HistoryMsgData wrapper that createResponseData sets up, so these types
 * must stay in step.
 */
package com.talnelor.moumou.protocol.contact;

import com.talnelor.moumou.datamodel.http.bean.HistoryMsgBean;
import com.talnelor.moumou.datamodel.http.bean.HistoryMsgData;
import com.talnelor.moumou.datamodel.http.request.HistoryMsgRequestData;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.base.CachedRequest;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.client.text.Localizer;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;

/**
 * 获取历史消息协议类
 */

public class GetHistoryMsgProtocol extends CachedRequest {
    /**
     * Instantiates a new Get history msg protocol.
     *
     * @param requestListener the request listener请求的回调接口
     */
    public GetHistoryMsgProtocol(ResponseListener requestListener) {
        super(requestListener);
    }

    /**
     * 提交http请求入口
     * @param requestData 业务数据类
     * @return 返回请求订阅接口
     */
    public Subscription getHistoryMsg(final HistoryMsgRequestData requestData){
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("msgNum", requestData.getMsgNum());
        extras.put("fromMsgId", requestData.getFromMsgId());
        extras.put("userId", requestData.getUserId());
        // getOrder() must not be null. Its getValue result, not the order object, is what goes
        // into the map.
        extras.put("order", requestData.getOrder().getValue());
        return super.loadRequest(requestData, extras);
    }

    @Override
    protected void onEvent(ChatListener chatListener) {
        if(chatListener != null){
            // The cast holds because createResponseData builds a GeneralResponseData of
            // HistoryMsgData. A null listener is skipped without any call.
            chatListener.onHistoryMsgData((GeneralResponseData<HistoryMsgData>) buildResponse());
        }
    }

    @Override
    protected String getPath() {
        String path = ApiUrls.getWirelessApi().getGetHistoryMsg();
        if(StringUtil.isNullOrEmpty((Object) path)){
            path = ApiUrls.buildImUrl("external/getHistoryMsg");
        }
        return path;
    }

    @Override
    protected void afterParse() {
        // The three checks guard each step of the chain. A failed operation, a missing body or a
        // null message list leaves the response untouched.
        GeneralResponseData<HistoryMsgData> historyMsgResponse = (GeneralResponseData<HistoryMsgData>) buildResponse();
        if(historyMsgResponse.isOperationSuccessful()
                && historyMsgResponse.getBody() != null
                && historyMsgResponse.getBody().getMsgList() != null) {
            // 没有uuid的消息由消息内容生成一个
            for (HistoryMsgBean msgBean : historyMsgResponse.getBody().getMsgList()) {
                // Only blank uuids are replaced, so ids sent by the server stay as they are. The
                // new value is Localizer.localize applied to send_time, fromid, datatype and data
                // combined with + in that order.
                if (StringUtil.isNullOrEmpty((Object) msgBean.getUuid())) {
                    msgBean.setUuid(Localizer.localize(msgBean.getSend_time() + msgBean.getFromid() + msgBean.getDatatype() + msgBean
                            .getData()));
                }
            }
        }
    }

    /**
     * 创建返回值数据
     * @return 返回值类
     */
    @Override
    protected ResponseData createResponseData() {
        // The body type set here is the one the casts in afterParse and onEvent rely on.
        return new GeneralResponseData<>(HistoryMsgData.class);
    }
}
