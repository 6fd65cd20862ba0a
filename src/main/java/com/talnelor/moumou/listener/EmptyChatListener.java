/*
 * Do-nothing ChatListener meant to be extended, so a listener overrides only the callbacks it
 * needs. Every void callback ignores its argument, null included, and has no effect.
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

public class EmptyChatListener implements ChatListener {
    @Override
    public void onLoginResponse(LoginResponseData loginResponseData) {

    }

    @Override
    public void onEvent(String type, String message) {

    }

    @Override
    public void onMessageReceived(MoumouMessage message) {

    }

    @Override
    public void onMessageSent(MoumouMessage moumouMessage) {

    }

    @Override
    public void onMerchantFlow(MerchantFlowResponse response) {

    }

    /**
     * The connection, online and offline callbacks are all empty, so a listener that tracks
     * connection state must override each of onConnect, onOnline and onOffline itself.
     */
    @Override
    public void onConnect() {

    }

    @Override
    public void onOnline() {

    }

    @Override
    public void onOffline() {

    }

    @Override
    public void onHistoryMessages(GetHistoryMessageResponse response) {

    }

    @Override
    public void onLatestMerchants(GetLatestMerchantsResponse response) {

    }

    @Override
    public void onPresence(PresencePacketResponse response) {

    }

    /**
     * Empty even though shouldHandleSystemMessage exists, so overriding only one of the pair
     * leaves the other at its no-op default.
     */
    @Override
    public void onSystemMessage(SysmsgPacketResponse response) {

    }

    /**
     * Returns false for every packet, null included, so a subclass that wants system messages has
     * to override this method.
     */
    @Override
    public boolean shouldHandleSystemMessage(SysmsgPacketResponse packetResponse) {
        return false;
    }

    @Override
    public void onLogout() {

    }

    /**
     * Returns false for every response; a subclass that needs a true answer for some responses has
     * to override it.
     */
    @Override
    public boolean onResponse(ResponseData responseData) {
        return false;
    }

    @Override
    public void onTotalMessageNum(GeneralResponseData<GetTotalMessageNumBean> totalMsgNum) {

    }

    @Override
    public void onMessageTypeList(GeneralResponseData<MessageTypeListData> messageTypeList) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onUserInfo(GeneralResponseData<UserInfoBean> data) {

    }

    @Override
    public void onUserInfoData(GeneralResponseData<UserInfoData> userInfoData) {

    }

    @Override
    public void onHistoryMsgData(GeneralResponseData<HistoryMsgData> historyMsgData) {

    }
}
