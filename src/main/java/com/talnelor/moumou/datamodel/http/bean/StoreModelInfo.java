/*
 * Wraps a list of StoreModelInfoBean entries. The list is null until one is set.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

public class StoreModelInfo {

	private ArrayList<StoreModelInfoBean> datalist;

	public ArrayList<StoreModelInfoBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(ArrayList<StoreModelInfoBean> datalist) {
		this.datalist = datalist;
	}
	
}
