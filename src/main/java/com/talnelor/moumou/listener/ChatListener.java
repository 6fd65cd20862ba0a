/*
 * Declares the callbacks a chat client delivers to its observers: connection and online or offline
 * state, login and logout, sent and received messages, history, merchant and user-info responses,
 * system messages, events and errors. ChatNotifier keeps a collection of these listeners and
 * reaches them through callback objects such as OnlineCallback and OfflineCallback, which call one
 * method on the listener handed to them. EmptyChatListener implements every method as a no-op, so
 * a listener can extend it and override only the events it needs.
 */
package com.talnelor.moumou.listener;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.http.bean.GetTotalMessageNumBean;
import com.talnelor.moumou.datamodel.http.bean.HistoryMsgData;
import com.talnelor.moumou.datamodel.http.bean.MessageTypeListData;
import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.talnelor.moumou.datamodel.http.bean.UserInfoData;
import com.talnelor.moumou.datamodel.http.response.LoginResponseData;
import com.talnelor.moumou.datamodel.response.GetHistoryMessageResponse;
import com.talnelor.moumou.datamodel.response.GetLatestMerchantsResponse;
import com.talnelor.moumou.datamodel.response.MerchantFlowResponse;
import com.talnelor.moumou.datamodel.response.PresencePacketResponse;
import com.talnelor.moumou.datamodel.response.SysmsgPacketResponse;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.datamodel.response.ResponseData;

public interface ChatListener {
    void onConnect();

    void onMessageReceived(MoumouMessage message);

    void onLoginResponse(LoginResponseData loginResponseData);

    void onHistoryMessages(GetHistoryMessageResponse response);

    void onLatestMerchants(GetLatestMerchantsResponse response);

    void onMerchantFlow(MerchantFlowResponse response);

    void onPresence(PresencePacketResponse response);

    void onSystemMessage(SysmsgPacketResponse response);

    void onTotalMessageNum(GeneralResponseData<GetTotalMessageNumBean> totalMsgNum);

    void onError(String error);

    void onEvent(String type, String message);

    /**
     * One of two methods that return a value to the caller instead of void; EmptyChatListener
     * answers false.
     */
    boolean onResponse(ResponseData responseData);

    void onOnline();

    void onMessageSent(MoumouMessage moumouMessage);

    void onMessageTypeList(GeneralResponseData<MessageTypeListData> messageTypeList);

    /**
     * A yes-or-no query about the given system-message packet rather than a notification;
     * EmptyChatListener answers false.
     */
    boolean shouldHandleSystemMessage(SysmsgPacketResponse packetResponse);

    void onOffline();

    void onUserInfo(GeneralResponseData<UserInfoBean> data);

    void onLogout();

    void onUserInfoData(GeneralResponseData<UserInfoData> userInfoData);

    void onHistoryMsgData(GeneralResponseData<HistoryMsgData> historyMsgData);
}
