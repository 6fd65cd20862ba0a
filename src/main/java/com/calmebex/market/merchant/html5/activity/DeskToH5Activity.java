/*
 * Opens a web page only after the server confirms the user holds the permission named by the
 * "code" extra. The parent's onCreate builds the screen, but no web view is created because
 * initWebView is emptied here. checkPermission then sends the request. HavePermissionCallback
 * either calls callSuperInitWebView to build and load the page, or shows the no-authority layout.
 * When the parent does build the page, its cookie step runs the overridden setCookies, which adds
 * the code as a cookie beside the token.
 */
package com.calmebex.market.merchant.html5.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.talnelor.moumou.datamodel.http.request.IsHavePermissionRequestData;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.util.StringUtil;
import com.calmebex.market.merchant.main.module.LoadingDialog;

public class DeskToH5Activity extends MerWebViewActivity {

    private String code;
    String title;
    View noAuthorityLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noAuthorityLayout = findViewById(R.id.no_authority_layout_id);
        // Read after super.onCreate, and no parent step needs it before this because initWebView
        // does nothing here. Without a code no check is sent and no page is ever loaded.
        code = getIntent().getStringExtra("code");
        title = getIntent().getStringExtra("title");
        if (code != null)
            checkPermission(code);
    }

    // The page is only loaded once the permission check has passed
    @Override
    protected void initWebView() {

    }

    void callSuperInitWebView() {
        super.initWebView();
    }

    @Override
    protected void setCookies() {
        setAuthCookies(this, content, code);
    }

    private void checkPermission(String code) {
        LoadingDialog.show(this);
        IsHavePermissionRequestData requestData = new IsHavePermissionRequestData(code);
        MoumouFacade.getInstance().checkPermission(requestData, new HavePermissionCallback(this));
    }

    public static void openWithCode(Context context, String title, String content, String code) {
        Intent intent = new Intent(context, DeskToH5Activity.class);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    /**
     * Works like setAuthCookie but also writes codeId. Nothing is written for an empty URL, an
     * empty code or a host that isOwnPage rejects.
     */
    public static void setAuthCookies(Context context, String url, String code) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();

        if (StringUtil.isNullOrEmpty(url) || StringUtil.isNullOrEmpty(code) || !isOwnPage(url))
            return;
        if (cookieManager != null) {
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, "AUTH_TOKEN=" + CurrentUser.getInstance().getToken());
            cookieManager.setCookie(url, "codeId=" + code);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                cookieManager.flush();
            else CookieSyncManager.getInstance().sync();
        }
    }

}
