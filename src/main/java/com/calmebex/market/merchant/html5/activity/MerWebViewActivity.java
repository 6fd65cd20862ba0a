/*
 * Shows a web page in an in-app WebView and links it to native screen features. initWebView takes
 * the URL from the "content" extra, sets up the view, the bridge object and the auth cookie, then
 * loads it. Page requests arrive as numbered messages on MessageHandler, which drives the title,
 * loading display, right-side nav buttons, dialer, SMS, QR scanner and invalid-token report. A
 * scan result returns through onActivityResult into a page function, and each cookie write is
 * limited to hosts isOwnPage accepts.
 */
package com.calmebex.market.merchant.html5.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnedor.android.core.MainThreadHandler;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.selnedor.android.library.view.SmartImageView;
import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.qr_zxing.CaptureActivity;
import com.calmebex.market.merchant.support.ConnectionChecker;
import com.calmebex.market.merchant.html5.bean.JsNavigationBtn;
import com.calmebex.market.merchant.html5.jsbridge.JsBridge;
import com.calmebex.market.merchant.html5.jsbridge.MerWebViewClient;
import com.talnelor.moumou.listener.ChatNotifier;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.HttpLog;
import com.lorvavik.util.StringUtil;
import com.draralia.module.common.navigator.PaddedNavActivity;
import com.calmebex.market.merchant.main.module.LoadingDialog;

import java.util.List;

public class MerWebViewActivity extends PaddedNavActivity {
    /**
     * URL from the "content" extra. initWebView loads it and setCookies writes the cookie for it.
     */
    protected String content;
    private FrameLayout webViewFrame;
    WebView webView;
    ProgressBar progressBar;
    /**
     * Popup holding the list of a type 3 or 4 nav button. Each call of buildNavButtons drops it,
     * and buildMorePopup fills it once.
     */
    PopupWindow morePopup;
    MerWebViewClient webViewClient;
    private WebSettings webSettings;
    /**
     * Created with the activity, so it runs on the main thread's looper. The web client and the
     * bridge both send their requests to it.
     */
    private MessageHandler messageHandler = new MessageHandler();


    /**
     * Natural width of the popup content, used by showMorePopup to right-align the popup under its
     * button.
     */
    private int popupWidth;

    /**
     * Shared by nav buttons and popup rows. Both carry their JsNavigationBtn as the view tag,
     * which the listener reads.
     */
    View.OnClickListener itemClickListener = new NavButtonClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);

        content = getIntent().getStringExtra("content");
        initNavBar();
        // An offline start shows the retry layout and builds no web view, so webView stays null;
        // this class never builds it later.
        if (ConnectionChecker.isConnected(this)) {
            noResponseLayout.setVisibility(View.GONE);
            initWebView();
        } else {
            noResponseLayout.setVisibility(View.VISIBLE);
        }
    }

    private View noResponseLayout;

    private void initNavBar() {
        noResponseLayout = findViewById(R.id.no_response_or_msg_layout_id);
        TextView text = (TextView) noResponseLayout.findViewById(R.id.hint_message_tv);
        text.setText("无网络连接，请重试");
        progressBar = (ProgressBar) findViewById(R.id.progress);
        NavButton back = getBackButton();
        back.setImage(R.drawable.icon_return);
        back.setImageMargin(DensityUtil.dpToPx(12), 0, 0, 0);
        back.setText(null);
        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
    }

    /**
     * Builds the WebView inside webViewFrame and loads content, exposing the bridge to page
     * scripts as FNJSBridge and handing it to the web client. Cookies are written after the cache
     * is cleared and before loadUrl, so the first request already carries the token. Subclasses
     * override this to delay loading.
     */
    protected void initWebView() {
        webViewFrame = (FrameLayout) findViewById(R.id.webViewFrame);

        webView = new WebView(this);
        webViewFrame.addView(webView);
        webSettings = webView.getSettings();

        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        String ua = webSettings.getUserAgentString();
        // Adds an app marker to the default user agent; with version code 57 the agent ends in
        // feiniumapp/android/57.
        ua = ua + " " + buildUserAgentSuffix(this);
        webSettings.setUserAgentString(ua);

        webViewClient = new MerWebViewClient(this, messageHandler);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        JsBridge jsBridge = new JsBridge(this, webView, messageHandler);
        webView.addJavascriptInterface(jsBridge, "FNJSBridge");
        webViewClient.setJsBridge(jsBridge);
        // Clears the cache, disk files included, so each opening fetches the page fresh.
        webView.clearCache(true);
        setCookies();
        ellipsizeTitle();
        webView.loadUrl(content);
    }

    protected void setCookies() {
        setAuthCookie(this, content);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Steps back through web history before leaving the screen. The retry layout is hidden because
     * going back shows a page again.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            noResponseLayout.setVisibility(View.GONE);
            webView.goBack();
        } else
            super.onBackPressed();
    }

    /**
     * Detaches the view, turns scripting off and closes the loading display before destroying the
     * view. Each step checks for null because an offline start leaves these fields unset.
     */
    @Override
    protected void onDestroy() {
        if (webViewFrame != null)
            webViewFrame.removeView(webView);
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            hideLoading();
        }
        if (webView != null) {
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Dispatches on msg.what: 1 title, 3 show loading, 4 hide loading, 5 nav buttons, 6 scanner, 7
     * invalid token, 8 dial, 9 SMS, 10 network check, 99 timeout toast. Other codes are ignored.
     */
    class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setNavTitle((String) msg.obj);
                    break;
                case 3:
                    boolean needRemoveNext = false;
                    // A missing or non-Boolean obj leaves needRemoveNext false, so the nav buttons
                    // stay.
                    if (msg.obj != null && msg.obj instanceof Boolean) {
                        needRemoveNext = (boolean) msg.obj;
                    }
                    showLoading(needRemoveNext);
                    break;
                case 4:
                    hideLoading();
                    break;
                case 5:
                    final List<JsNavigationBtn> navList = (List<JsNavigationBtn>) msg.obj;
                    MainThreadHandler.post(new NavButtonsUpdateTask(MerWebViewActivity.this, navList));
                    break;
                case 6:
                    String callback = (String) msg.obj;
                    openScanner(callback);
                    break;
                case 7:
                    HttpLog.info("[H5 token invalid] - " + content);

                    // Builds a response with error code 2001 and the page's message, then offers
                    // it to the chat listeners through ResponseFilter, which passes it to each
                    // listener's onResponse.
                    ResponseData data = new ResponseData<>();
                    data.setErrorCode(2001);
                    String errInfo = (String) msg.obj;
                    data.setErrorDesc(errInfo);
                    ChatNotifier.getInstance().notifyUntil(new ResponseFilter(this, data));
                    break;
                case 8:
                    String phoneNum = (String) msg.obj;
                    dialPhone(phoneNum);
                    break;
                case 9:
                    // Both values default to empty strings when no message object is sent, which
                    // gives an smsto: URI with no number.
                    phoneNum = "";
                    // This local content shadows the field, so the page URL is not changed here.
                    String content = "";
                    JsBridge.JsSmsMessage jsSmsMessage = (JsBridge.JsSmsMessage) msg.obj;
                    if (jsSmsMessage != null) {
                        phoneNum = jsSmsMessage.getPhoneNum();
                        content = jsSmsMessage.getContent();
                    }
                    sendSms(phoneNum, content);
                    break;
                case 10:
                    refreshNetworkState();
                    break;
                case 99:
                    ToastUtils.showToast("网络连接超时");
                    break;
            }
        }
    }

    /**
     * Resets the bar to 0 of 100 and shows the dialog. Passing true also clears the right-side nav
     * buttons.
     */
    private void showLoading(boolean needRemoveNext) {
        if (needRemoveNext)
            getNavigationBar().getRightContainer().removeAllViews();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        LoadingDialog.show(this);
    }

    /**
     * Fills the bar to 100 and leaves it visible for 200 ms before HideProgressTask hides it.
     */
    private void hideLoading() {
        progressBar.setProgress(100);
        MainThreadHandler.postDelayed(new HideProgressTask(this), 200L);
        LoadingDialog.hide(this);
    }

    /**
     * Returns feiniumapp/android/ followed by the app's version code. If the package lookup fails,
     * the suffix ends at the slash.
     */
    public static String buildUserAgentSuffix(Context context) {
        String ret = "feiniumapp/android/";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            ret += pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Limits the title to one line of 9 ems with an ellipsis at the end. Calling it again restores
     * 9 after buildNavButtons narrowed the title to 5.
     */
    final void ellipsizeTitle() {
        TextView navTitle = getNavButton().getTextView();
        int em = 9;
        navTitle.setMaxEms(em);
        navTitle.setEllipsize(TextUtils.TruncateAt.END);
        navTitle.setSingleLine();
    }

    /**
     * Replaces the right-side buttons with one NavButton per entry, in list order, each tagged
     * with its entry for the click listener. A null or empty list hides the right container and
     * leaves no popup.
     */
    void buildNavButtons(List<JsNavigationBtn> buttons) {
        if (morePopup != null)
            morePopup.dismiss();
        morePopup = null;
        if (buttons != null && buttons.size() != 0) {
            getNavigationBar().getRightContainer().removeAllViews();
            getNavigationBar().getRightContainer().setVisibility(View.VISIBLE);
            int len = buttons.size();
            // Three or more buttons leave less room, so the title is cut at 5 ems.
            if (len >= 3) {
                TextView navTitle = getNavButton().getTextView();
                int em = 5;
                navTitle.setMaxEms(em);
                navTitle.setEllipsize(TextUtils.TruncateAt.END);
            }
            for (int i = 0; i < len; i++) {
                JsNavigationBtn navigationBtn = buttons.get(i);
                int margin;
                // The last button always gets 12 dp; for an icon (type 2) followed by a text
                // button (type 1) the margins are 15 and 12.
                if (i == len - 1)
                    margin = 12;
                else {
                    // text buttons (types 1 and 3) sit closer together than icons
                    if (navigationBtn.getBtn_type() == 1 || navigationBtn.getBtn_type() == 3)
                        margin = 8;
                    else
                        margin = 15;
                }
                NavButton button = new NavButton(this);
                button.setTag(navigationBtn);
                switch (navigationBtn.getBtn_type()) {
                    case 2:
                        // Action type 1 passes the close drawable to the image loader, and any
                        // other action type passes the refresh drawable.
                        if (navigationBtn.getBtn_action_type() == 1) {
                            button.getImageView().loadImageWithOptions(navigationBtn.getBtn_icon(), R.drawable.h5_icon_close, false);
                            button.setImageMargin(0, 0, DensityUtil.dpToPx(margin), 0);
                        } else {
                            button.getImageView().loadImageWithOptions(navigationBtn.getBtn_icon(), R.drawable.h5_icon_refresh, false);
                            button.setImageMargin(0, 0, DensityUtil.dpToPx(margin), 0);
                        }
                        break;
                    case 1:
                        button.setText(navigationBtn.getBtn_name());
                        button.getTextView().setPadding(0, 0, DensityUtil.dpToPx(margin), 0);
                        break;
                    case 3:
                        button.setText(navigationBtn.getBtn_name());
                        button.getTextView().setPadding(0, 0, DensityUtil.dpToPx(margin), 0);
                        // buildMorePopup builds only while morePopup is null, so only the first
                        // type 3 or 4 button in the list supplies the popup rows.
                        buildMorePopup(navigationBtn);
                        break;
                    case 4:
                        button.getImageView().loadImageWithOptions(navigationBtn.getBtn_icon(), R.drawable.h5_icon_more, false);
                        button.setImageMargin(0, 0, DensityUtil.dpToPx(margin), 0);
                        buildMorePopup(navigationBtn);
                        break;
                }
                button.setOnClickListener(itemClickListener);
                getNavigationBar().addRightButton(button);
            }
        } else {
            getNavigationBar().getRightContainer().setVisibility(View.GONE);
        }
    }

    /**
     * Builds one row per child: type 1 shows text, type 2 an image, type 5 both, and other types
     * keep the row layout's defaults. The last row hides its divider. The content is measured
     * unconstrained so its natural width is known before showing.
     */
    private void buildMorePopup(JsNavigationBtn navigationBtn) {
        if (morePopup == null) {
            View container = LayoutInflater.from(this).inflate(R.layout.web_more_layout, null);
            LinearLayout btnsLayout = (LinearLayout) container.findViewById(R.id.btns_layout);
            for (int i = 0; i < navigationBtn.getList().size(); i++) {
                JsNavigationBtn b = (JsNavigationBtn) navigationBtn.getList().get(i);

                View btnItem = View.inflate(this, R.layout.navigation_btn_item, null);
                if (i == navigationBtn.getList().size() - 1) {
                    btnItem.findViewById(R.id.line).setVisibility(View.GONE);
                }
                TextView btnTxt = (TextView) btnItem.findViewById(R.id.btn_txt);
                SmartImageView btnPic = (SmartImageView) btnItem.findViewById(R.id.btn_pic);
                if (b.getBtn_type() == 1) {
                    btnTxt.setText(b.getBtn_name());
                    btnTxt.setVisibility(View.VISIBLE);
                    btnPic.setVisibility(View.GONE);
                } else if (b.getBtn_type() == 2) {
                    btnTxt.setVisibility(View.GONE);
                    btnPic.setVisibility(View.VISIBLE);
                    btnPic.loadImage(b.getBtn_icon());
                } else if (b.getBtn_type() == 5) {
                    btnPic.setVisibility(View.VISIBLE);
                    btnPic.loadImage(b.getBtn_icon());
                    btnTxt.setVisibility(View.VISIBLE);
                    btnTxt.setText(b.getBtn_name());
                }
                btnItem.setTag(b);
                btnItem.setOnClickListener(itemClickListener);
                btnsLayout.addView(btnItem);
            }

            morePopup = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWidth = container.getMeasuredWidth();
        }
    }

    /**
     * Shows the popup below the anchor with right edges aligned. An anchor at x 900, 100 wide,
     * with a 300-wide popup gives x = 900 - 300 + 100 = 700. Does nothing when no popup was built.
     */
    void showMorePopup(View anchor) {
        if (morePopup != null) {
            morePopup.setFocusable(true);
            morePopup.setOutsideTouchable(true);
            morePopup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
            int location[] = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0] - popupWidth + anchor.getWidth();
            int y = location[1] + anchor.getHeight();
            morePopup.showAtLocation(anchor, 0, x, y);
        }
    }

    public static void openUrl(Context context, String url) {
        if (context != null) {
            Intent intent = new Intent(context, MerWebViewActivity.class);
            intent.putExtra("content", url);
            context.startActivity(intent);
        }
    }


    /**
     * ACTION_DIAL only fills the number into the dialer. The intent starts only if some app
     * resolves it, which avoids ActivityNotFoundException.
     */
    private void dialPhone(String phoneNum) {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (phoneIntent.resolveActivity(getPackageManager()) != null)
            startActivity(phoneIntent);
    }

    /**
     * Opens a messaging app addressed to mobile with msg prefilled as sms_body, again only if some
     * app can handle it.
     */
    private void sendSms(String mobile, String msg) {
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
        smsIntent.putExtra("sms_body", msg);
        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (smsIntent.resolveActivity(getPackageManager()) != null)
            startActivity(smsIntent);
    }

    /**
     * Request code 1 marks scanner results in onActivityResult. The callback name travels with the
     * intent and is read back from the result extras.
     */
    public void openScanner(String callback) {
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("callback", callback);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String callback = bundle.getString("callback");
                    if (!StringUtil.isNullOrEmpty(callback)) {
                        String content = bundle.getString("result");
                        webView.post(new JsCallbackTask(this, callback, content));
                    }
                }
                break;
        }
    }

    /**
     * Writes only AUTH_TOKEN for the url's host. Before Lollipop the CookieSyncManager is created
     * even when the method then returns early; from Lollipop on, flush persists the cookie.
     */
    public static void setAuthCookie(Context context, String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();

        if (StringUtil.isNullOrEmpty(url) || !isOwnPage(url))
            return;
        if (cookieManager != null) {
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, "AUTH_TOKEN=" + CurrentUser.getInstance().getToken());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                cookieManager.flush();
            else CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Whether the URL is one of the app's own pages, which alone get the login token: the API server's
     * host, or a host under its parent domain (the API host less its first label).
     */
    public static boolean isOwnPage(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        String apiHost = Uri.parse(ApiUrls.buildApiUrl("")).getHost();
        if (host == null || apiHost == null)
            return false;
        // For an IP address only an exact match passes. With api.example.com, shop.example.com
        // matches but example.com does not, since it lacks the leading dot. A dotless API host
        // gives indexOf -1, so the domain is the whole host.
        String domain = Patterns.IP_ADDRESS.matcher(apiHost).matches() ? apiHost : apiHost.substring(apiHost.indexOf('.') + 1);
        return host.equalsIgnoreCase(apiHost) || host.toLowerCase().endsWith("." + domain);
    }

    /**
     * Returns true when offline. In that case it shows the retry layout and clears the title and
     * nav buttons.
     */
    final boolean refreshNetworkState() {
        boolean noNetwork = !ConnectionChecker.isConnected(this);
        if (noNetwork) {
            noResponseLayout.setVisibility(View.VISIBLE);
            setNavTitle("");
            buildNavButtons(null);
        } else {
            noResponseLayout.setVisibility(View.GONE);
        }
        return noNetwork;
    }
}
