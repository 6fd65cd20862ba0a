/*
 * Exposes methods to page JavaScript through the WebView. A single JSON entry point names a
 * method, which is looked up by reflection and invoked on this bridge. Most handlers pass their
 * work to the hosting screen as Handler messages, identified by integer codes. Results return
 * either as callHandler's return value or, when a callback name is given, through a JsCallbackTask
 * posted to the WebView's thread. MerWebViewClient keeps pageUrl current, so getCookie can check
 * the page without asking the WebView off its thread.
 */
package com.calmebex.market.merchant.html5.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.calmebex.market.merchant.html5.activity.MerWebViewActivity;
import com.calmebex.market.merchant.html5.bean.JsNavigationBtn;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.util.JsonUtil;

import java.lang.reflect.Method;
import java.util.List;

/**
* @Description： js调用 android桥接
*/
public class JsBridge {
    private Context mContext;
    WebView mWebView;
    private Handler mHandler;
    /**
     * The page that the web view is loading, set by MerWebViewClient on the UI thread; the bridge is
     * called on another thread, where the WebView itself may not be asked.
     */
    volatile String pageUrl;

    public JsBridge(Context context, WebView webView, Handler handler) {
        this.mContext = context;
        this.mWebView = webView;
        this.mHandler = handler;
    }

    @JavascriptInterface
    public String callHandler(String str) {
        // Null or empty input returns null without parsing. The JSON is read into JsCallMessage's
        // methodName, param and callback fields.
        if (str != null && !"".equals(str)) {
            JsCallMessage message = JsonUtil.fromJson(str, JsCallMessage.class);
            return callHandler(message.getMethodName(), message.getParam(), message.getCallback());
        }
        return null;
    }

    private String callHandler(String methodName, String param, String callBack) {
        // The value stays "Error methodName" only when the name is null or empty; otherwise it is
        // reset to null before the lookup.
        String value = "Error methodName";
        if (methodName != null && !"".equals(methodName)) {
            Method m;
            value = null;
            try {
                // scanQRCode is the one handler that takes the callback as a second argument. It
                // returns null at once and posts no JsCallbackTask, because the callback name
                // travels in its handler message instead.
                if ("scanQRCode".equals(methodName)) {
                    m = this.getClass().getMethod(methodName, String.class, String.class);
                    if (m != null) {
                        m.invoke(this, param, callBack);
                    }
                    return value;
                } else {
                    // Any other name is looked up as a public one-String method, inherited ones
                    // included. An unknown name makes getMethod throw, and the catch returns that
                    // exception's message.
                    m = this.getClass().getMethod(methodName, String.class);
                    if (m != null) {
                        Object obj = m.invoke(this, param);
                        if (obj != null) {
                            value = obj.toString();
                        }
                    }
                    // The callback is posted because loadUrl must run on the WebView's thread. For
                    // example, {"methodName":"getCookie","param":"","callback":"cb"} returns the
                    // token string and also runs cb with it.
                    if (callBack != null && !"".equals(callBack)) {
                        mWebView.post(new JsCallbackTask(this, callBack, value));
                    }
                }
            } catch (Exception e) {
                // Posting sits inside the try, so after a failed invoke no callback runs and the
                // caller gets only the message.
                e.printStackTrace();
                value = e.getMessage();
            }

            System.out.println("[bridge] - " + methodName + "/" + param + "/" + callBack + "/" + value);
        }
        return value;
    }

    @JavascriptInterface
    public String getCookie(String param) {
        // The token is returned only when isOwnPage accepts the URL most recently started in this
        // WebView; for any other page the result is null.
        if (!MerWebViewActivity.isOwnPage(pageUrl))
            return null;
        final String token = CurrentUser.getInstance().getToken();
        // The object text built here is serialized again by toJSONString, so the caller receives a
        // quoted JSON string rather than a JSON object.
        return JSON.toJSONString("{\"AUTH_TOKEN\":\"" + token + "\"}");
    }

    @JavascriptInterface
    public void setTitle(String param) {
        sendMessage(mHandler, 1, param);
    }

    @JavascriptInterface
    public void scanQRCode(String param, String callBack) {
        sendMessage(mHandler, 6, callBack);
    }

    @JavascriptInterface
    public void setNavigationRightBtn(String param) {
        // param must be a JSON array of JsNavigationBtn objects; the parsed list is the message
        // object.
        List<JsNavigationBtn> jsNavigationBtns = JSON.parseArray(param, JsNavigationBtn.class);
        sendMessage(mHandler, 5, jsNavigationBtns);
    }

    /**
     * @Description 用来判断是否显示等待框
     * @see com.calmebex.market.merchant.html5.jsbridge.JsBridge.JsLoadingState
     */
    @JavascriptInterface
    public void setLoadingState(String param) {
        // {"state":true} sends code 3 to show the wait dialog, and {"state":false} sends code 4 to
        // hide it.
        JsLoadingState state = JSON.parseObject(param, JsLoadingState.class);
        if (state.isState()) {
            sendMessage(mHandler, 3, null);
        } else {
            sendMessage(mHandler, 4, null);
        }
    }

    /**
     * @Description token失效，通知原生处理
     */
    @JavascriptInterface
    public void tokenInvalid(String param) {
        sendMessage(mHandler, 7, param);
    }

    @JavascriptInterface
    public void callTel(String param) {
        sendMessage(mHandler, 8, param);
    }

    @JavascriptInterface
    public void sendSms(String param) {
        // param is parsed into phoneNum and content before the message is handed over.
        JsSmsMessage message = JsonUtil.fromJson(param, JsSmsMessage.class);
        sendMessage(mHandler, 9, message);
    }

    /**
     * Each call becomes a Message whose what field is the action code, delivered on the handler's
     * thread; with a null handler it is dropped. Codes sent from here and from MerWebViewClient
     * are: 1 title, 3 and 4 wait dialog shown and hidden, 5 navigation buttons, 6 QR scan, 7 token
     * invalid, 8 phone call, 9 SMS, 10 no network, 99 load error.
     */
    public static void sendMessage(Handler handler, int action, Object obj) {
        if (handler != null) {
            handler.obtainMessage(action, obj).sendToTarget();
        }
    }

    public static class JsSmsMessage {
        private String phoneNum;
        private String content;

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Shape of the JSON that the public callHandler parses before dispatching by name.
     */
    public static class JsCallMessage {
        private String methodName;
        private String param;
        private String callback;

        public String getMethodName() {
            return methodName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }
    }

    public static class JsLoadingState {
        private boolean state;

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }

}
