/*
 * Fills the message list from the first fetch. On a successful response with a body, the server's
 * types are sorted with pinned entries first, copied into the fragment's list, and the adapter is
 * notified. Failed responses and null bodies leave the list unchanged.
 */
package com.calmebex.market.merchant.customerservice;

import com.talnelor.moumou.datamodel.bean.MsgCenterBean;
import com.talnelor.moumou.datamodel.http.bean.MessageTypeListData;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

import java.util.ArrayList;
import java.util.Collections;

class MessageListCallback implements ResponseListener {
    MessageListCallback(MessageCenterFragment owner) {
        messageCenter = owner;
    }

    @Override
    public void execute(ResponseData data) {
        if(data.isOperationSuccessful()) {
            MessageTypeListData listData = (MessageTypeListData) data.getBody();
            if (listData != null) {
                messageCenter.messageTypes.clear();
                ArrayList<MsgCenterBean> typesBean = listData.getDatalist();
                // Collections.sort is stable, so entries with equal isStick keep the server's
                // order; isStick values 0,1,0 become 1,0,0, with the two zeros in their original
                // order.
                Collections.sort(typesBean, new MessageStickComparator(this));
                messageCenter.messageTypes.addAll(typesBean);
                if (messageCenter.messageAdapter != null) {
                    messageCenter.messageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    final MessageCenterFragment messageCenter;
}
