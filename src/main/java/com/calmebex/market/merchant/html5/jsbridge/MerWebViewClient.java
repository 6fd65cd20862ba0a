/*
 * Handles navigation and page-lifecycle events for the app's WebView and reports them to the
 * hosting screen as Handler messages, using JsBridge's codes. Links with the www2mfn scheme and
 * OpenPage authority are not loaded; their query parameters are parsed and open native screens
 * instead. Other links get the auth cookie first and then load normally. With no network, the view
 * is blanked instead and code 10 is sent. onPageStarted records each starting URL in the bridge,
 * so setJsBridge must be called before getCookie's page check can see it.
 */
package com.calmebex.market.merchant.html5.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnedor.android.util.ToastUtils;
import com.calmebex.market.merchant.function.chatroom.activity.PrivateChatActivity;
import com.calmebex.market.merchant.function.message_center.activity.MsgNotifyDetailListActivity;
import com.calmebex.market.merchant.html5.activity.MerWebViewActivity;
import com.calmebex.market.merchant.support.ConnectionChecker;
import com.calmebex.market.merchant.ui.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class MerWebViewClient extends WebViewClient {
    private Context mContext;
    private Handler mHandler;
    // 页面加载完成后是否需要清空标题
    private boolean mIsNoTitle = false;
    // The bridge of this web view; onPageStarted tells it the page that starts loading
    private JsBridge mJsBridge;

    public MerWebViewClient(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    public void setJsBridge(JsBridge jsBridge) {
        this.mJsBridge = jsBridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (urlIsOpenPage(url)) {
            HashMap<String, String> parameterMap = getparameter(url);
            openPage(mContext, parameterMap);
            return true;
        }
        // The cookie is set before either path below can load url.
        MerWebViewActivity.setAuthCookie(mContext, url);
        // Without a view, the URL goes to MerWebViewActivity.openUrl, and true keeps this WebView
        // from loading it.
        if (view == null) {
            MerWebViewActivity.openUrl(mContext, url);
        } else {
            if (!ConnectionChecker.isNetworkAvailable(mContext)) {
                // Empty data blanks the page. mIsNoTitle makes onPageFinished clear the title once
                // that blank page has finished.
                view.loadData("", "", "");
                mIsNoTitle = true;
                JsBridge.sendMessage(mHandler, 10, null);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        return true;
    }

    /**
     * @Description 判断url 格式如下 www2mfn://OpenPage?id=1
     */
    public static boolean urlIsOpenPage(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return false;
        }
        Uri uri = null;
        try {
            // The whole URL is percent-decoded before parsing, so an encoded form such as
            // www2mfn%3A%2F%2FOpenPage still matches, and scheme and authority compare without
            // case. A malformed percent sequence throws IllegalArgumentException out of this
            // method.
            uri = Uri.parse(URLDecoder.decode(urlStr, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        if (uri != null) {
            String strScheme = uri.getScheme();
            if (strScheme != null) {
                strScheme = strScheme.trim();
                if ("www2mfn".equalsIgnoreCase(strScheme) && "OpenPage".equalsIgnoreCase(uri.getAuthority())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @Description 根据参数值 跳转一个界面
     */
    public static void openPage(Context context, HashMap<String, String> parameterMap) {
        if (context == null || parameterMap == null) {
            return;
        }
        // id=1&tabIndex=0
        int id = -1;
        if (!TextUtils.isEmpty(parameterMap.get("id"))) {
            id = Integer.valueOf(parameterMap.get("id"));
        }
        if (!TextUtils.isEmpty(parameterMap.get("tabIndex"))) {
            int tabIndex = Integer.valueOf(parameterMap.get("tabIndex"));
        }

        String userId = null;
        if (!TextUtils.isEmpty(parameterMap.get("userid"))) {
            userId = parameterMap.get("userid");
        }

        String code = null;
        if (!TextUtils.isEmpty(parameterMap.get("code"))) {
            code = parameterMap.get("code");
        }

        String title = null;
        if (!TextUtils.isEmpty(parameterMap.get("title"))) {
            title = parameterMap.get("title");
        }

        /**
         * 此处区分跳转
         */
        switch (id) {
            case 1:
                MainActivity.launch(context, 0);
                break;
            case 2:
                MainActivity.launch(context, 1);
                break;
            case 3:
                if (userId != null) {
                    // The cast requires the context given to this client to be an Activity, or a
                    // ClassCastException is thrown.
                    PrivateChatActivity.startChat((Activity) context, userId, "");
                } else {
                    ToastUtils.showToast("用户ID不存在");
                }
                break;
            case 4:
                if (code != null) {
                    MsgNotifyDetailListActivity.start(context, title, code);
                } else {
                    ToastUtils.showToast("code::" + code + "不存在");
                }
                break;
            default:
                ToastUtils.showToast("页面 pageId = " + id + " 不存在");

        }

    }

    /**
     * @Description 解析参数
     */
    public static HashMap<String, String> getparameter(String urlStr) {
        Uri uri = null;
        try {
            // Decoding before parsing turns an encoded & inside a value into a separator. For
            // example, ?id=4&title=a%26b yields title "a" plus an extra key "b" with an empty
            // value.
            uri = Uri.parse(URLDecoder.decode(urlStr, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        // getQueryParameter returns the first value of each name, so a repeated name keeps only
        // its first value.
        ArrayList<String> names = new ArrayList<String>(uri.getQueryParameterNames());
        if (names != null && names.size() > 0) {
            for (String name : names) {
                String value = uri.getQueryParameter(name);
                parameterMap.put(name, value);
            }
        }
        return parameterMap;

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view != null) {
            String tmpUrl = view.getUrl();
            String title = view.getTitle();
            if (tmpUrl != null && tmpUrl.equals("http://" + title)) {
                title = "";
            }
            // 发送H5的标题
            JsBridge.sendMessage(mHandler, 1, title);
            // 发送H5加载结束，隐藏等待框
            JsBridge.sendMessage(mHandler, 4, null);

            // After the blank no-network page, a second empty title is sent. The flag is then
            // reset so that later pages keep their own titles.
            if (mIsNoTitle) {
                mIsNoTitle = false;
                JsBridge.sendMessage(mHandler, 1, "");
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mJsBridge != null) {
            // Recorded as loading starts, so getCookie, which runs on another thread, checks this
            // URL through the volatile field.
            mJsBridge.pageUrl = url;
        }
        if (view != null) {
            // 发送H5加载开始，显示等待框
            JsBridge.sendMessage(mHandler, 3, true);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Code 99 follows the default handling for every error this callback reports, which covers
        // subresources as well as the main page.
        JsBridge.sendMessage(mHandler, 99, null);
    }

    public boolean ismIsNoTitle() {
        return mIsNoTitle;
    }

    public void setmIsNoTitle(boolean mIsNoTitle) {
        this.mIsNoTitle = mIsNoTitle;
    }
}
