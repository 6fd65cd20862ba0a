package com.calmebex.market.merchant.customerservice;

import com.talnelor.moumou.datamodel.http.bean.MessageTypeListBean;

import java.util.Comparator;

/**
 * Same ordering as MessageStickComparator: isStick, highest first.
 */
class MessageRefreshComparator implements Comparator {
    final MessageRefreshCallback refreshCallback;

    MessageRefreshComparator(MessageRefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    @Override
    public int compare(Object aObj, Object bObj) {
        MessageTypeListBean a = (MessageTypeListBean)aObj;
        MessageTypeListBean b = (MessageTypeListBean)bObj;
        return compareByStick(a, b);
    }

    public int compareByStick(MessageTypeListBean a, MessageTypeListBean b) {
        // e.g. a at 0 and b at 1 returns 1, so b sorts first; equal values return 0 and keep their
        // order.
        return b.getIsStick() - a.getIsStick();
    }
}
