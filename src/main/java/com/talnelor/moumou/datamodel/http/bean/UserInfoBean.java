/*
 * A mutable holder of five strings and an int status, each with a getter and setter. Nothing is
 * derived or checked.
 */
package com.talnelor.moumou.datamodel.http.bean;

/**
 * An IM user; status is 1 online, 0 offline.
 */
public class UserInfoBean {
	private String userId;
	private String userName;
	/**
	 * userName and nickName are separate fields. This class never falls back from one to the
	 * other, so a blank nickname stays blank.
	 */
	private String nickName;
	private String headUrl;
	/**
	 * status is a raw int; values other than 0 and 1 are stored unchanged.
	 */
	private int status;
	private String userSign;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUserSign() {
		return userSign;
	}

	public void setUserSign(String userSign) {
		this.userSign = userSign;
	}
}
