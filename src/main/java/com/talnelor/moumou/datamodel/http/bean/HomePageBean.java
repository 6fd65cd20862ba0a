/*
 * Aggregates four home page sections, store, manage, bi and dsr, each a separate wrapper type that
 * is set on its own.
 */
package com.talnelor.moumou.datamodel.http.bean;

public class HomePageBean {

	private StoreInfoBean store;
	/**
	 * The field is named manage but typed StoreModelInfo. Its accessors are getManage and
	 * setManage.
	 */
	private StoreModelInfo manage;
	private StoreBiInfo bi;
	private StoreDsrInfo dsr;

	public StoreInfoBean getStore() {
		return store;
	}

	public void setStore(StoreInfoBean store) {
		this.store = store;
	}

	public StoreBiInfo getBi() {
		return bi;
	}

	public void setBi(StoreBiInfo bi) {
		this.bi = bi;
	}

	public StoreDsrInfo getDsr() {
		return dsr;
	}

	public void setDsr(StoreDsrInfo dsr) {
		this.dsr = dsr;
	}

	public StoreModelInfo getManage() {
		return manage;
	}

	public void setManage(StoreModelInfo manage) {
		this.manage = manage;
	}

}
