/*
 * Wraps a list of StoreBiInfoBean entries. The list is null until one is set.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

public class StoreBiInfo {
	private ArrayList<StoreBiInfoBean> datalist;

	public ArrayList<StoreBiInfoBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(ArrayList<StoreBiInfoBean> datalist) {
		this.datalist = datalist;
	}
}
