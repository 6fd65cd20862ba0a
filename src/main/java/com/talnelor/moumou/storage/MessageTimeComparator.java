/*
 * Orders MoumouMessage objects by ascending send time; PrivateChatMessageTable.loadHistory uses it
 * to turn a page queried newest first into oldest first.
 */
package com.talnelor.moumou.storage;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;

import java.util.Comparator;

class MessageTimeComparator implements Comparator {
    final PrivateChatMessageTable owner;

    MessageTimeComparator(PrivateChatMessageTable owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object object, Object other) {
        MoumouMessage m1 = (MoumouMessage) object;
        MoumouMessage m2 = (MoumouMessage) other;
        return compareBySendTime(m1, m2);
    }

    public int compareBySendTime(MoumouMessage m1, MoumouMessage m2) {
        // Send times are compared as Long, so a message sent at 100 sorts before one sent at 200
        // (negative result) and equal times give 0.
        Long s1 = m1.getSendtime();
        Long s2 = m2.getSendtime();
        return  s1.compareTo(s2);
    }
}
