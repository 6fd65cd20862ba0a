/*
 * Holds the list of bottom bar entries. The list is null until setDatalist is called.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

public class BottomBarInfo {

	private ArrayList<BottomBarInfoBean> datalist;
	
	
	public ArrayList<BottomBarInfoBean> getDatalist() {
		return datalist;
	}
	public void setDatalist(ArrayList<BottomBarInfoBean> datalist) {
		this.datalist = datalist;
	}
}
