/*
 * Runs the action stored in a tapped view's JsNavigationBtn tag, for nav bar buttons and popup
 * rows alike: action 1 closes the screen, 2 reloads, 3 navigates, and other action types do
 * nothing.
 */
package com.calmebex.market.merchant.html5.activity;

import android.text.TextUtils;
import android.view.View;

import com.calmebex.market.merchant.support.LogUtil;
import com.calmebex.market.merchant.html5.bean.JsNavigationBtn;
import com.calmebex.market.merchant.html5.jsbridge.MerWebViewClient;

class NavButtonClickListener implements View.OnClickListener  {
    final MerWebViewActivity activity;

    NavButtonClickListener(MerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JsNavigationBtn btn = (JsNavigationBtn) v.getTag();
        // types 3 and 4 open the popup list instead of running an action
        if (btn.getBtn_type() == 4 || btn.getBtn_type() == 3)
            activity.showMorePopup(v);
        else {
            // An open popup is closed first, since taps on its rows land here too.
            if (activity.morePopup != null && activity.morePopup.isShowing())
                activity.morePopup.dismiss();
            switch (btn.getBtn_action_type()) {
                case 1:
                    LogUtil.debug("BTN_ACTION_CLOSE");
                    activity.finish();
                    break;
                case 2:
                    LogUtil.debug("BTN_ACTION_REFRESH");
                    // refreshNetworkState returns true when offline, so reloading happens only
                    // with a network. If an action_url is present, it gets its cookie and is
                    // loaded in place of a reload.
                    if (!activity.refreshNetworkState()) {
                        if (!TextUtils.isEmpty(btn.getAction_url())) {
                            MerWebViewActivity.setAuthCookie(activity, btn.getAction_url());
                            activity.ellipsizeTitle();
                            activity.webView.loadUrl(btn.getAction_url());
                        } else {
                            activity.webView.reload();
                        }
                    }
                    break;
                case 3:
                    // URLs that MerWebViewClient treats as open-page links go to openPage with
                    // their parameter. Offline, the WebView is blanked and the client is told
                    // there is no title. Online, the URL gets its cookie and is loaded.
                    if (MerWebViewClient.urlIsOpenPage(btn.getAction_url()))
                        MerWebViewClient.openPage(activity, MerWebViewClient.getparameter(btn.getAction_url()));
                    else if (activity.refreshNetworkState()) {
                        activity.webView.loadData("", "", "");
                        activity.webViewClient.setmIsNoTitle(true);
                    } else {
                        MerWebViewActivity.setAuthCookie(activity, btn.getAction_url());
                        activity.ellipsizeTitle();
                        activity.webView.loadUrl(btn.getAction_url());
                    }
                    break;
            }
        }
    }
}
