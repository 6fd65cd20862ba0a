/*
 * Holds a list of status beans, which stays null until setStatuses stores one.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

public class GetStatusData {
	private ArrayList<GetStatusBean> statuses;

	public ArrayList<GetStatusBean> getStatuses() {
		return statuses;
	}

	public void setStatuses(ArrayList<GetStatusBean> statuses) {
		this.statuses = statuses;
	}
}
