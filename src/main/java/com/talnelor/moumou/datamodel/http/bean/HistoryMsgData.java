/*
 * One batch of history messages, together with the id of the last message and the isend flag. All
 * three are set and read independently through their accessors.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

public class HistoryMsgData {
	private ArrayList<HistoryMsgBean> msgList;
	private String lastmsgid;
	private boolean isend;

	public ArrayList<HistoryMsgBean> getMsgList() {
		return msgList;
	}

	public void setMsgList(ArrayList<HistoryMsgBean> msgList) {
		this.msgList = msgList;
	}

	public String getLastmsgid() {
		return lastmsgid;
	}

	public void setLastmsgid(String lastmsgid) {
		this.lastmsgid = lastmsgid;
	}

	public boolean isend() {
		return isend;
	}

	public void setIsend(boolean isend) {
		this.isend = isend;
	}
}
