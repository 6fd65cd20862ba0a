/*
 * Wraps a list of StoreDsrInfoBean entries. The list is null until one is set.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

public class StoreDsrInfo {

	private ArrayList<StoreDsrInfoBean> datalist;

	public ArrayList<StoreDsrInfoBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(ArrayList<StoreDsrInfoBean> datalist) {
		this.datalist = datalist;
	}
}
