/*
 * Both values are fixed at construction, and the unread total is not computed from the list.
 * Whoever builds this must keep the total consistent with the contacts.
 */
package com.talnelor.moumou.datamodel.response;

import com.talnelor.moumou.datamodel.bean.RecentContact;

import java.util.List;

///最近会话列表返回值，包含列表及未读总数
public class RecentContactResponse
{
	List<RecentContact> contactList;
	int totalUnreadCount;
	
	public RecentContactResponse(List<RecentContact> contactList,int totalUnreadCount)
	{
		this.contactList=contactList;
		this.totalUnreadCount=totalUnreadCount;
	}
	
	public List<RecentContact> getContactList()
	{
		return  contactList;
	}
	
	public int getTotalUnreadCount()
	{
		return totalUnreadCount;
	}
}
