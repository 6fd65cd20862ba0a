/*
 * When a chat message is tapped, opens the link extracted from its text in the in-app web view. A
 * url starting with www gets a scheme added, and urls with other schemes are ignored.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.calmebex.market.merchant.html5.activity.MerWebViewActivity;

class LinkClickListener implements View.OnClickListener {


    final ReceivePictureTextItem owner;
    final String url;
    final Context context;


    LinkClickListener(ReceivePictureTextItem receivepicturetextitem, String s, Context context1) {
        super();
        owner = receivepicturetextitem;
        url = s;
        context = context1;
    }

    @Override
    public void onClick(View view) {
        // A null or empty url means no link was found in the message, so the tap does nothing.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("www")){
                MerWebViewActivity.openUrl(context, "http://" + url);
            }else {
                String scheme = Uri.parse(url).getScheme();
                // Only http, https and ftp open; a scheme-less url makes getScheme return null,
                // which matches none of them, so the tap is ignored.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                        || "ftp".equalsIgnoreCase(scheme)) {
                    MerWebViewActivity.openUrl(context, url);
                }
            }
        }
    }
}
