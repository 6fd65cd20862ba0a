/*
 * Turns app-wide events into calls on MoumouFacade, MoumouStatus, RecentContactCache and the push
 * helper. Those events are login results, socket online and offline, foreground and background,
 * network changes, presence, and incoming or outgoing messages. A successful login stores the
 * account and current user, then authenticates the socket. When the socket reports online,
 * presence goes out and pending messages are resent. The only state kept is networkState, which
 * keeps the first network report from reaching the facade; system messages and errors reach chat
 * listeners through SysmsgFilter and KickedOutFilter.
 */
package com.calmebex.market.merchant.main;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.http.bean.HistoryMsgData;
import com.talnelor.moumou.datamodel.http.bean.LoginBean;
import com.talnelor.moumou.datamodel.http.bean.UserInfoData;
import com.talnelor.moumou.datamodel.http.response.LoginResponseData;
import com.talnelor.moumou.datamodel.response.GetHistoryMessageResponse;
import com.talnelor.moumou.datamodel.response.PacketResponse;
import com.talnelor.moumou.datamodel.response.PresencePacketResponse;
import com.talnelor.moumou.datamodel.response.SysmsgPacketResponse;
import com.talnelor.moumou.listener.ChatNotifier;
import com.talnelor.moumou.protocol.client.PresenceClientPacket;
import com.talnelor.moumou.service.MessageSender;
import com.talnelor.moumou.service.Session;
import com.selnedor.android.util.AppContext;
import com.calmebex.market.merchant.function.login.model.HistoryAccountManager;
import com.calmebex.market.merchant.getui.PushHelper;
import com.calmebex.market.merchant.getui.PushBroadcastReceiver;
import com.calmebex.market.merchant.listener.MoumouListenerAdapter;
import com.calmebex.market.merchant.socket.MoumouStatus;
import com.calmebex.market.merchant.socket.RecentContactCache;
import com.calmebex.market.merchant.socket.VoiceAlertManager;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.util.SocketLog;
import com.lorvavik.util.StringUtil;

import java.util.List;
import java.util.UUID;

public class AppEventListener extends MoumouListenerAdapter {
    /**
     * Created once at class load; BaseApplication registers this same object with
     * CommonListenerHub.
     */
    static final AppEventListener instance = new AppEventListener();

    // 0 until the first network event, then 1 = disconnected, 2 = wifi, 3 = data
    private int networkState = 0;

    public static AppEventListener getInstance() {
        return instance;
    }

    /**
     * Acts only on a successful response that carries a login bean; any other response leaves
     * every cache and the socket untouched.
     */
    @Override
    public void onLoginResponse(LoginResponseData result) {
        if (result.isOperationSuccessful()) {
            LoginBean loginData = result.getLoginBean();

            if (loginData != null) {
                HistoryAccountManager.getInstance().addHistoryAccount(loginData.getMid(),loginData.getLoginType(),result.getUsername(),loginData.getIconUrl());
                // The username is passed both as name and display name, with a fresh random UUID;
                // this must happen before authenticateSocket below, which reads the token from
                // CurrentUser.
                CurrentUser.getInstance()
                        .login(result.getUsername(), result.getUsername(), UUID.randomUUID()
                                .toString(), loginData.getToken(), loginData.getMid(), true);
                Session.getInstance()
                        .loadSessionId();
                RecentContactCache.getInstance().startRefresh();

                MoumouFacade.getInstance().authenticateSocket();

                PushBroadcastReceiver.reportDeviceCid();
            }
        }
    }

    /** The socket went down: the shown status turns unavailable. */
    @Override
    public void onOffline() {
        MoumouStatus.getInstance()
                .onPresenceChanged(PresenceClientPacket.PresenceType.PRESENCE_TYPE_UNAVAILABLE);
    }

    /** The socket is authenticated again: presence per the chosen status, then pending messages. */
    @Override
    public void onOnline() {

        // Only Online and HangUp send a presence packet; any other stored status sends none, but
        // contacts are still fetched and pending messages still resent.
        switch (MoumouStatus.getInstance().queryServerStatus()) {
            case Online: {
                MoumouStatus.getInstance().sendOnlinePresence();
                break;
            }
            case HangUp: {
                MoumouStatus.getInstance().sendHangUpPresence();
                break;
            }
        }
        RecentContactCache.getInstance()
                .fetchPrivateChatUsers();

        // Runs after presence is sent, so every message still marked sending goes out again once
        // per reconnect.
        MoumouFacade.getInstance().resendPendingMessages();
    }

    @Override
    public void onSystemMessage(SysmsgPacketResponse sysmsg) {
        ChatNotifier.getInstance()
                .notifyListeners(new SysmsgFilter(this, sysmsg));
    }

    /**
     * Every error string is treated as a kicked-out notice: KickedOutFilter wraps it in a
     * kicked-out system message before listeners are asked.
     */
    @Override
    public void onError(String info) {
        ChatNotifier.getInstance()
                .notifyListeners(new KickedOutFilter(this, info));
    }

    /** Called when the app came to the foreground (StateNotifier.notifyEnter). */
    @Override
    public void onEnter() {
        SocketLog.info("---------------app event: onApplicationDidEnterForeground");

        // Push is told about the foreground before the socket is re-authenticated.
        PushHelper.getInstance().onAppForeground(AppContext.getContext());

        // Returning to the foreground re-authenticates; going to the background only closes the
        // socket.
        MoumouFacade.getInstance().authenticateSocket();

    }

    /** Called when the app went to the background (StateNotifier.notifyExit). */
    @Override
    public void onExit() {
        SocketLog.info("---------------app event: onApplicationDidEnterBackground");
        PushHelper.getInstance().onAppBackground(AppContext.getContext());
        MoumouFacade.getInstance().close();
    }

    /** Called when wifi connected (NetworkMonitor task 2). */
    @Override
    public void onWifiConnected() {
        // networkState 0 means no network event yet, so the first report only records the state.
        // Example: start on wifi, state goes 0 to 2 silently; wifi then drops, onNetworkLost sees
        // 2, tells the facade and stores 1.
        if (networkState != 0) {

            SocketLog.info("---------------system event: network wifiConnected");

            MoumouFacade.getInstance().onWifiConnected();
        }

        // Stored even when unchanged, so a second wifi event in a row calls the facade again; the
        // check is against 0, not against the previous state.
        networkState = 2;
    }

    /** Called when mobile data connected (NetworkMonitor task 3). */
    @Override
    public void onMobileConnected() {
        if (networkState != 0) {

            SocketLog.info("---------------system event: network dataConnected");

            MoumouFacade.getInstance().onDataConnected();
        }

        networkState = 3;
    }

    /** Called when no network (NetworkMonitor task 1). */
    @Override
    public void onNetworkLost() {
        if (networkState != 0) {

            SocketLog.info("---------------system event: network disconnected");

            MoumouFacade.getInstance().onNetworkDisconnected();
        }

        networkState = 1;
    }

    @Override
    public void onPresence(PresencePacketResponse response) {
        // RESULT responses update the user's own status whatever their sender; other responses are
        // routed by sender, and one with a null sender is ignored.
        if (response.getType() == PacketResponse.Type.RESULT) {
            MoumouStatus.getInstance()
                    .onPresenceChanged(response.getPresenceType());

        } else if (response.getFrom() != null) {
            // A presence from the logged-in user's own id changes the local status; any other id
            // updates that contact in the recent contact cache.
            if (response.getFrom()
                    .equals(Session.getInstance()
                            .getUserId())) {
                MoumouStatus.getInstance()
                        .onPresenceChanged(response.getPresenceType());

            } else {
                RecentContactCache.getInstance()
                        .updateUserStatus(response.getFrom(),
                                response.getPresenceType());
            }
        }
    }

    @Override
    public void onMessageReceived(MoumouMessage message) {
        // Incoming messages schedule an alert sound and a contact refresh; sent and generic
        // messages below only refresh.
        VoiceAlertManager.getInstance()
                .scheduleBeep();

        RecentContactCache.getInstance().startRefresh();
    }

    @Override
    public void onMessageSent(MoumouMessage message) {
        RecentContactCache.getInstance().startRefresh();

    }

    @Override
    public void onMessage(MoumouMessage message) {
        RecentContactCache.getInstance().startRefresh();
    }

    @Override
    public void onHistoryMessages(GetHistoryMessageResponse historyMessages) {
        if (historyMessages != null) {
            // While a history response is not marked end, MessageSender.sendCredentials is called
            // with its user id and last message id; the contact refresh waits for the response
            // marked end.
            if (historyMessages.isEnd()) {
                RecentContactCache.getInstance().startRefresh();
            } else {
                MessageSender.getInstance()
                        .sendCredentials(historyMessages.getUserid(),
                                historyMessages.getLastmsgid());
            }
        }
    }

    @Override
    public void onHistoryMsgData(GeneralResponseData<HistoryMsgData> response) {
        if (response.isOperationSuccessful()) {
            if (response.getBody() != null) {
                // Only messages that pass both checks below are marked read and inserted; the
                // contact list is refreshed once after the loop, even if nothing was inserted.
                List<MoumouMessage> messages = MoumouMessage.from(response.getBody().getMsgList());

                for (MoumouMessage current : messages) {
                    if (isChatMessage(current) && isAllowedMessage(current)) {
                        current.setIsread(1);

                        MoumouFacade.getInstance().insertMessage(current);
                    }
                }

                RecentContactCache.getInstance().startRefresh();
            }
        }
    }


    /**
     * A chat message is DATATYPE_0 or DATATYPE_18; every other data type is dropped by the
     * callers.
     */
    private boolean isChatMessage(MoumouMessage message) {
        return message.getDatatype() == MoumouMessage.DataType.DATATYPE_0 || message.getDatatype() == MoumouMessage.DataType.DATATYPE_18;
    }

    /**
     * DATATYPE_18 passes only with a non-empty sm_seq in its merchandise info; every other type
     * passes, so with isChatMessage, DATATYPE_0 is always kept.
     */
    private boolean isAllowedMessage(MoumouMessage message) {
        return message.getDatatype() != MoumouMessage.DataType.DATATYPE_18 || StringUtil.hasValue(message.getMerchandiseInfo().getSm_seq());
    }

    @Override
    public void onUserInfoData(GeneralResponseData<UserInfoData> response) {
        if (response.isOperationSuccessful()) {
            // Only successful responses reach the cache; failures are ignored.
            RecentContactCache.getInstance().cacheUserInfos(response.getBody().getData());
        }
    }
}
