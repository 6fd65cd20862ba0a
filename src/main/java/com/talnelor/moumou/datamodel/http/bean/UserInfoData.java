/*
 * Wraps the user list under the key data. The list stays null until it is set, and the getter
 * returns the same list object.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

/**
 * Users returned by external/getUserInfoList.
 */
public class UserInfoData {
	private ArrayList<UserInfoBean> data;

	public ArrayList<UserInfoBean> getData() {
		return data;
	}

	public void setData(ArrayList<UserInfoBean> data) {
		this.data = data;
	}
}
