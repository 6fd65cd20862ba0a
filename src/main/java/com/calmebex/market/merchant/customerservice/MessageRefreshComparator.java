/*
 * Orders message types by isStick, largest first, for the sort in MessageRefreshCallback.
 */
package com.calmebex.market.merchant.customerservice;

import com.talnelor.moumou.datamodel.bean.MsgCenterBean;

import java.util.Comparator;

class MessageRefreshComparator implements Comparator {
    final MessageRefreshCallback refreshCallback;

    MessageRefreshComparator(MessageRefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    @Override
    public int compare(Object aObj, Object bObj) {
        MsgCenterBean a = (MsgCenterBean)aObj;
        MsgCenterBean b = (MsgCenterBean)bObj;
        return compareByStick(a, b);
    }

    public int compareByStick(MsgCenterBean a, MsgCenterBean b) {
        // Descending order: a=1 and b=0 give -1, so the pinned a sorts first; equal values give 0.
        return b.getIsStick() - a.getIsStick();
    }
}
