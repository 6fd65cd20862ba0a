/*
 * Orders message types by isStick in descending order, for the sort MessageListCallback runs on
 * the first fetch.
 */
package com.calmebex.market.merchant.customerservice;

import com.talnelor.moumou.datamodel.bean.MsgCenterBean;

import java.util.Comparator;

class MessageStickComparator implements Comparator {
    final MessageListCallback callback;

    MessageStickComparator(MessageListCallback callback) {
        this.callback = callback;
    }

    @Override
    public int compare(Object aObj, Object bObj) {
        MsgCenterBean a = (MsgCenterBean)aObj;
        MsgCenterBean b = (MsgCenterBean)bObj;
        return compareByStick(a, b);
    }

    public int compareByStick(MsgCenterBean a, MsgCenterBean b) {
        // Computes b minus a: a=0 and b=2 return 2, which places b ahead of a.
        return b.getIsStick() - a.getIsStick();
    }
}
