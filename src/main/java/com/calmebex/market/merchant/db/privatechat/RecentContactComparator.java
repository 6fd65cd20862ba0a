/*
 * Orders recent contacts by RecentContact.getTime, latest first, for the sort in
 * ChatTableManager.getRecentContacts; compare reads only the two contacts, not the stored manager.
 */
package com.calmebex.market.merchant.db.privatechat;

import com.talnelor.moumou.datamodel.bean.RecentContact;

import java.util.Comparator;

class RecentContactComparator implements Comparator<RecentContact> {
    
    final ChatTableManager manager;
    
    RecentContactComparator(ChatTableManager manager) {
        this.manager = manager;
    }
    
    @Override
    public int compare(RecentContact c1, RecentContact c2) {
        int sendtimeCompare = compareByTime(c1, c2);
        return sendtimeCompare;
    }
    
    // Newest first
    public int compareByTime(RecentContact item1, RecentContact item2) {
        // Swapping the arguments reverses the natural order: times 5 and 9 give a positive result,
        // which places 9 first.
        return item2.getTime().compareTo(item1.getTime());
    }
    
}
