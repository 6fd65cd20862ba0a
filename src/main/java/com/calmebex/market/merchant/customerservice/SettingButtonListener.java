/*
 * Opens the chat settings screen through ChatSetingActivity.start when the title bar's 设置 button
 * is tapped, using the fragment's host activity.
 */
package com.calmebex.market.merchant.customerservice;

import android.view.View;

import com.calmebex.market.merchant.function.chatroom.activity.ChatSetingActivity;

class SettingButtonListener implements View.OnClickListener {
    final CustomerServiceFragment fragment;
    
    SettingButtonListener(CustomerServiceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(android.view.View v) {
        ChatSetingActivity.start(fragment.getActivity());
    }
}
