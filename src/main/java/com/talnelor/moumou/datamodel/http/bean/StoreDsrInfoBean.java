/*
 * A mutable holder of four strings, each with a getter and setter. All the figures, rate included,
 * stay text and are never parsed here.
 */
package com.talnelor.moumou.datamodel.http.bean;

/**
 * One store rating row: value, comparison text and rate.
 */
public class StoreDsrInfoBean {
	private String name;
	private String data;
	private String than;
	/**
	 * Because rate is a string, a value such as "12.5%" keeps its suffix exactly as sent.
	 */
	private String rate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getThan() {
		return than;
	}

	public void setThan(String than) {
		this.than = than;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}
