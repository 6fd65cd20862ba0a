/*
 * Decides for each request whether to send it now, hold it until a token exists, or fail locally.
 * Five pre-login request types that find no token are queued in the shared static pendingFuture.
 * The first of them triggers a single config call, and PendingRequestCallback later hands the
 * answer to every queued TokenCallback, which calls sendRequest again. Other requests made while
 * logged out, apart from nine exempt types, get a local -6 error. Requests that are sent are
 * wrapped in an envelope with a check value, and responses with code 2001 are passed to chat
 * listeners.
 */
package com.talnelor.moumou.protocol.base;

import com.talnelor.moumou.listener.ChatNotifier;
import com.talnelor.moumou.protocol.account.ConfigProtocol;
import com.talnelor.moumou.protocol.account.ImageCaptchaProtocol;
import com.talnelor.moumou.protocol.account.LoginProtocol;
import com.talnelor.moumou.protocol.account.ResetPasswordProtocol;
import com.talnelor.moumou.protocol.account.SendCaptchaProtocol;
import com.talnelor.moumou.protocol.account.TokenProtocol;
import com.talnelor.moumou.protocol.account.ValidateToGetContactInfoProtocol;
import com.talnelor.moumou.protocol.account.ValidateUserIdentityProtocol;
import com.talnelor.moumou.service.RequestFactory;
import com.lorvavik.event.ObserverList;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.client.ClientInfo;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.client.datamodel.BodyRequestParameter;
import com.lorvavik.client.datamodel.ResponseEntity;
import com.lorvavik.client.text.Localizer;
import com.lorvavik.org.json.me.JSONException;
import com.lorvavik.util.HttpLog;
import com.lorvavik.util.JsonUtil;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class AuthenticatedRequest extends NetworkRequest {
    public AuthenticatedRequest(ResponseListener responseListener) {
        super(responseListener);
    }

    /**
     * This field is shared by all instances. It is null when no config call is in flight, and
     * otherwise holds the TokenCallbacks waiting for its answer.
     */
    static ObserverList pendingFuture;

    protected Subscription sendRequest(Map<String, Object> bodyMap) {
        if (StringUtil.isNullOrEmpty(CurrentUser.getInstance().getToken()) &&
                (this instanceof ImageCaptchaProtocol
                        || this instanceof ValidateToGetContactInfoProtocol
                        || this instanceof SendCaptchaProtocol
                        || this instanceof ValidateUserIdentityProtocol
                        || this instanceof ResetPasswordProtocol)) {

            // no token yet: requests wait until the config call has returned one
            TokenCallback listener = new TokenCallback(this, bodyMap);
            // Only the first waiting request calls getConfig. While the list exists, later
            // requests just join it, so five requests made before the token arrives cost one
            // config call.
            if (pendingFuture == null) {
                pendingFuture = new ObserverList(listener);
                RequestFactory.getInstance().getConfig(new PendingRequestCallback(this));
            } else {
                pendingFuture.addListener(listener);
            }
        } else if (CurrentUser.getInstance().isLoggedIn() == false
                && !(this instanceof ConfigProtocol)
                && !(this instanceof LoginProtocol)
                && !(this instanceof TokenProtocol)
                && !(this instanceof ImageCaptchaProtocol)
                && !(this instanceof ValidateToGetContactInfoProtocol)
                && !(this instanceof SendCaptchaProtocol)
                && !(this instanceof ValidateUserIdentityProtocol)
                && !(this instanceof ResetPasswordProtocol)) {
            HttpLog.error(new Exception(">>>>>>>>>>>>>>>NOT LOGIN REQUEST<<<<<<<<<<<<<<<<<"));
            packErrorResponse(-6, "LOCAL NOT LOGIN");
            // This replaces the generic network description that packErrorResponse has just
            // written, so the listener sees a login message alongside code -6.
            responseData.setErrorDesc("登录失效，请重新登录");
            execute();
        } else {

            // The envelope carries the token, client details, osType 1 and the caller's bodyMap
            // under "body".
            Map map = new HashMap();
            map.put("token", CurrentUser.getInstance().getToken());
            map.put("view_size", ClientInfo.getAppKey());
            map.put("osVersionNo", ClientInfo.getAppSecret());//osVersion(操作系统版本号)
            map.put("appVersionNo", ClientInfo.getAppName());//appVersion（APP版本）
            map.put("deviceId", ClientInfo.getAppVersion());//设备Id
            map.put("osType", 1);
            map.put("CID", ClientInfo.getAppPackage());//渠道ID
            map.put("body", bodyMap);

            final String data = JsonUtil.toJsonText(map);
            // The second parameter is computed from exactly the JSON text sent as "data" plus a
            // fixed suffix, so it must be derived after serialising and from that same string.
            final String paramsMD5 = Localizer.localize(data + "YOUR_PARAMS_SALT");
            return this.execute(
                    new BodyRequestParameter("data", data),
                    new BodyRequestParameter("paramsMD5", paramsMD5));
        }
        // The queued and not-logged-in branches return the existing cancellableFuture, not a new
        // subscription. In the queued case the real send happens later from TokenCallback.
        return cancellableFuture;
    }

    @Override
    protected void handleEntity(ResponseEntity entity) throws JSONException {
        // The full parse runs first so responseData holds the code checked below. Cached and mock
        // deliveries from CachedRequest also pass through here.
        super.handleEntity(entity);

        // error code 2001 is passed on to the chat listeners
        if (2001 == responseData.getErrorCode()) {
            // LoginExpiredFilter gives this request's responseData to each listener's onResponse
            // and returns that listener's boolean to notifyUntil.
            ChatNotifier.getInstance().notifyUntil(new LoginExpiredFilter(this));
        }
    }
}
