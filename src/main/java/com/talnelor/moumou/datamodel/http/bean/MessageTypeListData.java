package com.talnelor.moumou.datamodel.http.bean;

import com.talnelor.moumou.datamodel.bean.MsgCenterBean;
import java.util.ArrayList;

/**
 * Message center types; num is the unread total shown on the badge.
 */
public class MessageTypeListData {
	private int num;
	private ArrayList<MsgCenterBean> datalist;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public ArrayList<MsgCenterBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(ArrayList<MsgCenterBean> datalist) {
		this.datalist = datalist;
	}
}
