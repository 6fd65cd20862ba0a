package com.talnelor.moumou.datamodel.http.bean;

/**
 * Body of info/getTotalMessageNum: num is the unread message total shown on the message tab.
 */
public class GetTotalMessageNumBean {
	private int num;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
