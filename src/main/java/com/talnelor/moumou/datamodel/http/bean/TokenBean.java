package com.talnelor.moumou.datamodel.http.bean;

/**
 * Token handed out by info/getToken.
 */
public class TokenBean {
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
