/*
 * Collects unread counts per merchant id and keeps a running total as entries are added.
 */
package com.talnelor.moumou.datamodel.response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UnreadCountResponse implements Serializable{
	
	int totalUnRead;
	Map<String,Integer> unReads = new HashMap<String, Integer>();
    
	/**
	 * A repeated merchantId replaces its map entry, but both counts go into the total. Adding
	 * "a",3 then "a",2 makes getUnRead("a") return 2 and the total 5.
	 */
	public void addUnRead(String merchantId,Integer unreadcount){
		unReads.put(merchantId, unreadcount);
		totalUnRead +=unreadcount;
	}
	
	public int getTotalUnRead() {
		return totalUnRead;
	}
	
	/**
	 * Ids that were never added return 0 instead of null.
	 */
	public int getUnRead(String merchantId){
		 return unReads.get(merchantId)==null?0:unReads.get(merchantId);
	}
}
