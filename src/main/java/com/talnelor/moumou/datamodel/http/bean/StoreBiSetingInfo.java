/*
 * Wraps a list of StoreBiSetingInfoBean entries. getDatalist returns null until setDatalist stores
 * one.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

public class StoreBiSetingInfo {

	private ArrayList<StoreBiSetingInfoBean> datalist;

	public ArrayList<StoreBiSetingInfoBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(ArrayList<StoreBiSetingInfoBean> datalist) {
		this.datalist = datalist;
	}

}
