/*
 * Wraps a list of OnlineInfo entries. The field is public and is also exposed through a getter and
 * setter.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.List;

public class MerchantOnlineInfo {
	public List<OnlineInfo> merchantOnlineInfo;

	public List<OnlineInfo> getMerchantOnlineInfo() {
		return merchantOnlineInfo;
	}

	public void setMerchantOnlineInfo(List<OnlineInfo> merchantOnlineInfo) {
		this.merchantOnlineInfo = merchantOnlineInfo;
	}

}
