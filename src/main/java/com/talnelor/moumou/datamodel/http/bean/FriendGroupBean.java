/*
 * Plain data holder for one friend group: its id, its name, its counts of online and offline
 * friends, and the users in it.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

public class FriendGroupBean {
	private int groupId;
	private String groupName;
	/**
	 * The online and offline counts are stored as given and are never checked against the size of
	 * userInfoList.
	 */
	private int onlineFriendsNum;
	private int offlineFriendsNum;
	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through
	 * getUserInfoList.
	 */
	private ArrayList<UserInfoBean> userInfoList;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getOnlineFriendsNum() {
		return onlineFriendsNum;
	}

	public void setOnlineFriendsNum(int onlineFriendsNum) {
		this.onlineFriendsNum = onlineFriendsNum;
	}

	public int getOfflineFriendsNum() {
		return offlineFriendsNum;
	}

	public void setOfflineFriendsNum(int offlineFriendsNum) {
		this.offlineFriendsNum = offlineFriendsNum;
	}

	public ArrayList<UserInfoBean> getUserInfoList() {
		return userInfoList;
	}

	public void setUserInfoList(ArrayList<UserInfoBean> userInfoList) {
		this.userInfoList = userInfoList;
	}

}
