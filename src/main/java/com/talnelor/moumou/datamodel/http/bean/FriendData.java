/*
 * Wraps a friend list split into groups. getGroupList returns null until a list is set.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

public class FriendData {
	private ArrayList<FriendGroupBean> groupList;

	public ArrayList<FriendGroupBean> getGroupList() {
		return groupList;
	}

	public void setGroupList(ArrayList<FriendGroupBean> groupList) {
		this.groupList = groupList;
	}

}
