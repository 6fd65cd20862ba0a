/*
 * Click handler for a goods message card that opens the product source URL in the in-app web view.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.Context;
import android.view.View;

import com.calmebex.market.merchant.html5.activity.MerWebViewActivity;

class OpenGoodsUrlListener implements View.OnClickListener {

    final ReceiveGoodsItem owner;
    final Context context;

    OpenGoodsUrlListener(ReceiveGoodsItem receivegoodsitem, Context context1) {
        super();
        owner = receivegoodsitem;
        this.context = context1;
    }

    @Override
    public void onClick(View view) {
        // The URL is read from the owner's merchandise info on each click rather than stored, so
        // it tracks the message the owner holds.
        MerWebViewActivity.openUrl(context, owner.getChatMessage().getMoumouMessage().getMerchandiseInfo().getProductSourceUrl());
    }
}
