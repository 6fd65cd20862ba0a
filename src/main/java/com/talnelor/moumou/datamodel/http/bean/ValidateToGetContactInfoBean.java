package com.talnelor.moumou.datamodel.http.bean;

/**
 * Contacts of the account being reset; either may be empty.
 */
public class ValidateToGetContactInfoBean {
	private String email;
	private String mobile;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
