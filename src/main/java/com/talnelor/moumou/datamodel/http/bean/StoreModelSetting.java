/*
 * Wraps a list of StoreModelSettingBean entries. getDatalist returns null until setDatalist stores
 * one.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

public class StoreModelSetting {
	private ArrayList<StoreModelSettingBean> datalist;

	public ArrayList<StoreModelSettingBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(ArrayList<StoreModelSettingBean> datalist) {
		this.datalist = datalist;
	}
}
