package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calmebex.market.merchant.html5.activity.MerWebViewActivity;

import java.util.Locale;

class SentLinkClickListener implements View.OnClickListener{
    final SentTextChatItem owner;
    final String url;
    final Context context;

    SentLinkClickListener(SentTextChatItem owner,String url,Context context){
        this.owner = owner;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("www")) {
                MerWebViewActivity.openUrl(context, "http://" + url);
            } else if (isWebUrl(url)) {
                MerWebViewActivity.openUrl(context,  url);
            }
        }

    }

    private static boolean isWebUrl(String url) {
        // Locale.US keeps the lower-casing the same on every device, whatever its language
        // setting.
        String lower = url.toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("ftp://");
    }
}
