package com.talnelor.moumou.datamodel.http.bean;

/**
 * One business figure of the home page: code, name and the value shown.
 */
public class StoreBiInfoBean {
	private String code;
	private String name;
	private String data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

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
}
