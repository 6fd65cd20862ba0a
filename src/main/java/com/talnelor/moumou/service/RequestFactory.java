/*
 * Gives callers one entry point for the app's network requests. Each public method builds a fresh
 * protocol object around the caller's ResponseListener, hands it the request data (or calls the
 * protocol's default send when there is none) and returns the resulting Subscription unchanged.
 * The factory keeps no state between calls, so no protocol object is shared by two requests.
 * Because it extends MessageSender, the same object also exposes the socket send methods, and
 * MessageStore builds on it in turn. Method names do not always match the protocol they use, so
 * check which protocol a method creates before changing it.
 */
package com.talnelor.moumou.service;

import com.talnelor.moumou.datamodel.http.request.GetUserInfoRequestData;
import com.talnelor.moumou.datamodel.http.request.HistoryMsgRequestData;
import com.talnelor.moumou.datamodel.http.request.IsHavePermissionRequestData;
import com.talnelor.moumou.datamodel.http.request.LoginRequestData;
import com.talnelor.moumou.datamodel.http.request.MessageCenterRequestData;
import com.talnelor.moumou.datamodel.http.request.ReportDeviceCidRequestData;
import com.talnelor.moumou.datamodel.http.request.ResetPasswordRequestData;
import com.talnelor.moumou.datamodel.http.request.SaveMessageSettingsRequestData;
import com.talnelor.moumou.datamodel.http.request.SaveStoreBiSetingInfoRequestData;
import com.talnelor.moumou.datamodel.http.request.SaveStoreBiSortRequestData;
import com.talnelor.moumou.datamodel.http.request.SaveStoreModelSettingRequestData;
import com.talnelor.moumou.datamodel.http.request.SaveStoreModelSortRequestData;
import com.talnelor.moumou.datamodel.http.request.SearchRecentContactRequestData;
import com.talnelor.moumou.datamodel.http.request.SendCaptchaRequestData;
import com.talnelor.moumou.datamodel.http.request.SetUserSignRequestData;
import com.talnelor.moumou.datamodel.http.request.UserInfoRequestData;
import com.talnelor.moumou.datamodel.http.request.ValidateRequestData;
import com.talnelor.moumou.protocol.account.BottomBarInfoProtocol;
import com.talnelor.moumou.protocol.account.ConfigProtocol;
import com.talnelor.moumou.protocol.account.HomePageProtocol;
import com.talnelor.moumou.protocol.account.ImageCaptchaProtocol;
import com.talnelor.moumou.protocol.account.IsHavePermissionProtocol;
import com.talnelor.moumou.protocol.account.LogOutProtocol;
import com.talnelor.moumou.protocol.account.LoginProtocol;
import com.talnelor.moumou.protocol.account.MessageListProtocol;
import com.talnelor.moumou.protocol.account.MessageSettingsByCodeListProtocol;
import com.talnelor.moumou.protocol.account.MessageSettingsProtocol;
import com.talnelor.moumou.protocol.account.MessageTypeListProtocol;
import com.talnelor.moumou.protocol.account.ReportDeviceCidProtocol;
import com.talnelor.moumou.protocol.account.ResetPasswordProtocol;
import com.talnelor.moumou.protocol.account.SaveMessageSettingsProtocol;
import com.talnelor.moumou.protocol.account.SaveStoreBiSettingInfoProtocol;
import com.talnelor.moumou.protocol.account.SaveStoreBiSortProtocol;
import com.talnelor.moumou.protocol.account.SaveStoreModelSettingProtocol;
import com.talnelor.moumou.protocol.account.SaveStoreModelSortProtocol;
import com.talnelor.moumou.protocol.account.SendCaptchaProtocol;
import com.talnelor.moumou.protocol.account.StoreBiSettingInfoProtocol;
import com.talnelor.moumou.protocol.account.StoreModelSettingProtocol;
import com.talnelor.moumou.protocol.account.TokenProtocol;
import com.talnelor.moumou.protocol.account.TotalMessageNumProtocol;
import com.talnelor.moumou.protocol.account.ValidateToGetContactInfoProtocol;
import com.talnelor.moumou.protocol.account.ValidateUserIdentityProtocol;
import com.talnelor.moumou.protocol.contact.GetFriendProtocol;
import com.talnelor.moumou.protocol.contact.GetHistoryMsgProtocol;
import com.talnelor.moumou.protocol.contact.GetUserInfoListProtocol;
import com.talnelor.moumou.protocol.contact.GetUserInfoProtocol;
import com.talnelor.moumou.protocol.contact.SearchRecentContactProtocol;
import com.talnelor.moumou.protocol.contact.SetUserSignProtocol;
import com.lorvavik.datamodel.request.RequestData;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;

/**
 * 提供各大功能模块相关请求
 */
public class RequestFactory extends MessageSender {
    /**
     * Created eagerly at class load; it is a separate object from MessageSender's instance, since
     * each class in the chain declares its own static field.
     */
    private static final RequestFactory instance = new RequestFactory();

    /**
     * Hides MessageSender.getInstance rather than overriding it; a subclass that declares no
     * getInstance of its own, such as MessageStore, resolves to this method and gets this
     * RequestFactory object back.
     */
    public static RequestFactory getInstance() {
        return instance;
    }

    /**
     * <dl>
     * <dd>登录</dd>
     * </dl>
     */
    public Subscription login(LoginRequestData requestData, ResponseListener listener) {
        // A new LoginProtocol receives the listener on every call, and send takes the login data;
        // the Subscription is handed back as is.
        Subscription request = new LoginProtocol(listener).send(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>注销</dd>
     * </dl>
     */
    public Subscription logout(final ResponseListener listener) {
        // Logout carries no request data, so sendDefault is used in place of send.
        Subscription request = new LogOutProtocol(listener).sendDefault();
        return request;
    }

    /**
     * <dl>
     * <dd>请求配置信息</dd>
     * </dl>
     */
    public Subscription requestGeneric(RequestData requestData, ResponseListener listener) {
        // Despite the generic name, this always goes through ConfigProtocol with whatever
        // RequestData the caller supplies.
        Subscription request = new ConfigProtocol(listener).send(requestData);
        return request;
    }

    /**
     * Named getConfig but sends TokenProtocol's default request; the configuration protocol is
     * reached through requestGeneric instead.
     */
    public Subscription getConfig(final ResponseListener listener) {
        Subscription request = new TokenProtocol(listener).sendDefault();
        return request;
    }

    /**
     * <dl>
     * <dd>提交请求</dd>
     * </dl>
     */
    public Subscription submitRequest(RequestData requestData, ResponseListener listener) {
        // submitRequest is bound to HomePageProtocol only, so any data passed here goes to that
        // protocol.
        Subscription request = new HomePageProtocol(listener).send(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>保存业务分析设置排序</dd>
     * </dl>
     */
    public Subscription saveStoreBiSort(SaveStoreBiSortRequestData requestData, ResponseListener listener) {
        Subscription request = new SaveStoreBiSortProtocol(listener).send(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>门店实时动态设置</dd>
     * </dl>
     */
    public Subscription fetchStoreInfo(RequestData requestData, ResponseListener listener) {
        // Reads store BI settings through StoreBiSettingInfoProtocol; the matching save is
        // saveStoreBiSettingInfo below.
        Subscription request = new StoreBiSettingInfoProtocol(listener).send(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>保存门店实时动态设置</dd>
     * </dl>
     */
    public Subscription saveStoreBiSettingInfo(SaveStoreBiSetingInfoRequestData requestData, ResponseListener listener) {
        Subscription request = new SaveStoreBiSettingInfoProtocol(listener).send(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>门店通用设置, 自定义功能模块</dd>
     * </dl>
     */
    public Subscription fetchStoreList(RequestData requestData, ResponseListener listener) {
        // fetchStoreList is backed by StoreModelSettingProtocol and pairs with
        // saveStoreModelSetting and saveStoreModelSort.
        Subscription request = new StoreModelSettingProtocol(listener).send(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>保存门店通用设置, 自定义功能模块</dd>
     * </dl>
     */
    public Subscription saveStoreModelSetting(SaveStoreModelSettingRequestData requestData, ResponseListener listener) {
        // Unlike most methods here, this protocol is driven through its own saveStoreModelSetting
        // method rather than send.
        Subscription request = new SaveStoreModelSettingProtocol(listener).saveStoreModelSetting(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>保存门店设置的功能模块排序</dd>
     * </dl>
     */
    public Subscription saveStoreModelSort(SaveStoreModelSortRequestData requestData, ResponseListener listener) {
        // Also calls a protocol-specific method, saveStoreModelSort, instead of send.
        Subscription request = new SaveStoreModelSortProtocol(listener).saveStoreModelSort(requestData);
        return request;
    }

    public Subscription fetchStoreDetails(RequestData requestData, ResponseListener listener) {
        // fetchStoreDetails goes through BottomBarInfoProtocol, whatever the method name suggests.
        Subscription request = new BottomBarInfoProtocol(listener).send(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>是否有权限</dd>
     * </dl>
     */
    public Subscription checkPermission(IsHavePermissionRequestData requestData, ResponseListener listener) {
        Subscription request = new IsHavePermissionProtocol(listener).send(requestData);
        return request;
    }

    public Subscription fetchServerInfo(ResponseListener listener) {
        // fetchServerInfo takes no request data and sends ImageCaptchaProtocol's default request.
        Subscription request = new ImageCaptchaProtocol(listener).sendDefault();
        return request;
    }

    /**
     * <dl>
     * <dd>验证码校验</dd>
     * </dl>
     */
    public Subscription validateAccount(ValidateRequestData requestData, ResponseListener listener) {
        // validateAccount and validateCode take the same ValidateRequestData type but go to
        // different protocols: this one to ValidateToGetContactInfoProtocol, the other to
        // ValidateUserIdentityProtocol.
        Subscription request = new ValidateToGetContactInfoProtocol(listener).validateToGetContactInfo(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>发送验证码</dd>
     * </dl>
     */
    public Subscription sendCaptcha(SendCaptchaRequestData requestData, ResponseListener listener) {
        // Captcha sending uses the protocol's own sendCaptcha method.
        Subscription request = new SendCaptchaProtocol(listener).sendCaptcha(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>验证码校验</dd>
     * </dl>
     */
    public Subscription validateCode(ValidateRequestData requestData, ResponseListener listener) {
        // Same input type as validateAccount, so picking the wrong one of the two sends the data
        // to the other protocol.
        Subscription request = new ValidateUserIdentityProtocol(listener).validateUserIdentity(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>重置密码</dd>
     * </dl>
     */
    public Subscription resetPassword(ResetPasswordRequestData requestData, ResponseListener listener) {
        Subscription request = new ResetPasswordProtocol(listener).send(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>上报cid</dd>
     * </dl>
     */
    public Subscription reportDeviceCid(ReportDeviceCidRequestData requestData, ResponseListener listener) {
        Subscription request = new ReportDeviceCidProtocol(listener).send(requestData);
        return request;
    }

    public Subscription fetchAppConfig(final ResponseListener listener) {
        // fetchAppConfig sends TotalMessageNumProtocol's default request with no data.
        Subscription subscription = new TotalMessageNumProtocol(listener).sendDefault();
        return subscription;
    }

    public Subscription fetchUserProfile(RequestData requestData, ResponseListener listener) {
        // fetchUserProfile goes through MessageTypeListProtocol with the data supplied by the
        // caller.
        Subscription request = new MessageTypeListProtocol(listener).send(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>信息中心</dd>
     * </dl>
     */
    public Subscription fetchMessageCenter(MessageCenterRequestData requestData, ResponseListener listener) {
        // fetchMessageCenter and fetchMessageCenterDetail share MessageCenterRequestData but use
        // MessageListProtocol and MessageSettingsByCodeListProtocol respectively.
        Subscription request = new MessageListProtocol(listener).send(requestData);
        return request;
    }

    public Subscription fetchMessageCenterDetail(MessageCenterRequestData requestData, ResponseListener listener) {
        Subscription request = new MessageSettingsByCodeListProtocol(listener).send(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>保存信息中心设置</dd>
     * </dl>
     */
    public Subscription saveMessageSettings(SaveMessageSettingsRequestData requestData, ResponseListener listener) {
        // The save goes through SaveMessageSettingsProtocol, while reading through
        // MessageSettingsProtocol is done by requestGroupInfo.
        Subscription request = new SaveMessageSettingsProtocol(listener).send(requestData);
        return request;
    }


    public Subscription requestGroupInfo(RequestData requestData, ResponseListener listener) {
        // requestGroupInfo sends the given data through MessageSettingsProtocol.
        Subscription request = new MessageSettingsProtocol(listener).send(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>保存用户签名</dd>
     * </dl>
     */
    public Subscription setUserSign(SetUserSignRequestData requestData, ResponseListener listener) {
        // Uses SetUserSignProtocol's setUserSign rather than send.
        Subscription request = new SetUserSignProtocol(listener).setUserSign(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>获取用户信息</dd>
     * </dl>
     */
    public Subscription getUserInfo(GetUserInfoRequestData requestData, ResponseListener listener) {
        // getUserInfo and fetchUserInfo differ: this one takes GetUserInfoRequestData and
        // GetUserInfoProtocol, the other takes UserInfoRequestData and GetUserInfoListProtocol.
        Subscription request = new GetUserInfoProtocol(listener).getUserInfo(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>联系人列表</dd>
     * </dl>
     */
    public Subscription requestContacts(RequestData requestData, ResponseListener listener) {
        // The contact list is requested through GetFriendProtocol.getFriend.
        Subscription request = new GetFriendProtocol(listener).getFriend(requestData);
        return request;
    }

    /**
     * 搜索用户接口
     */
    public Subscription searchRecentContacts(SearchRecentContactRequestData requestData, ResponseListener listener) {
        // Search goes through SearchRecentContactProtocol.searchRecentContact.
        Subscription request = new SearchRecentContactProtocol(listener).searchRecentContact(requestData);
        return request;
    }

    /**
     * 获取历史消息
     */
    public Subscription fetchHistoryMessages(HistoryMsgRequestData requestData, ResponseListener listener) {
        // Fetches history over the network, unlike MessageStore.loadHistory, which reads the local
        // session table.
        Subscription request = new GetHistoryMsgProtocol(listener).getHistoryMsg(requestData);
        return request;
    }

    /**
     * <dl>
     * <dd>获取用户信息</dd>
     * </dl>
     */
    public Subscription fetchUserInfo(UserInfoRequestData requestData, ResponseListener listener) {
        // Returns a list-oriented user info request through
        // GetUserInfoListProtocol.getUserInfoList.
        Subscription request = new GetUserInfoListProtocol(listener).getUserInfoList(requestData);
        return request;
    }
}
