/*
 * Handles reloads from loadMessages. It closes the loading mask if one was shown, then on success
 * publishes the unread count to MainActivity, refills the fragment's list with pinned types first,
 * and notifies the adapter.
 */
package com.calmebex.market.merchant.customerservice;

import com.talnelor.moumou.datamodel.bean.MsgCenterBean;
import com.talnelor.moumou.datamodel.http.bean.MessageTypeListData;
import com.calmebex.market.merchant.ui.MainActivity;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.calmebex.market.merchant.main.module.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;

class MessageRefreshCallback implements ResponseListener {
    MessageRefreshCallback(MessageCenterFragment owner, boolean flag) {
        messageCenter = owner;
        showMask = flag;
    }

    @Override
    public void execute(ResponseData data) {
        // Dismissed before the success check, so a failed response does not leave the mask on
        // screen.
        if (showMask) {
            LoadingDialog.dismiss(messageCenter.getContext());
        }
        if(data.isOperationSuccessful()) {
            MessageTypeListData listData = (MessageTypeListData) data.getBody();
            if (listData != null) {
                messageCenter.messageTypes.clear();
                // The count is published only when the body is non-null; a failed reload leaves
                // the previous count.
                MainActivity.setNotificationMsgCount(listData.getNum());
                ArrayList<MsgCenterBean> typesBean = listData.getDatalist();
                Collections.sort(typesBean, new MessageRefreshComparator(this));
                messageCenter.messageTypes.addAll(typesBean);
                if (messageCenter.messageAdapter != null) {
                    messageCenter.messageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    final MessageCenterFragment messageCenter;
    /**
     * Same flag that was passed to loadMessages; true means a LoadingDialog was opened and must be
     * closed here.
     */
    final boolean showMask;
}
