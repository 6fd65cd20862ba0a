/*
 * A message list response: a code string, the list of messages, and a push time in milliseconds.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

public class MessageListData {
    private  String code;
    private ArrayList<MessageListBean> datalist;
    /**
     * Defaults to 0 until set. It is stored as given, with no conversion here.
     */
    private long pushTimeMillis;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<MessageListBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(ArrayList<MessageListBean> datalist) {
        this.datalist = datalist;
    }

	public long getPushTimeMillis() {
		return pushTimeMillis;
	}

	public void setPushTimeMillis(long pushTimeMillis) {
		this.pushTimeMillis = pushTimeMillis;
	}

}
