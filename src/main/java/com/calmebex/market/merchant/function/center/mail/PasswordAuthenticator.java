/*
 * Gives the mail session a fixed username and password whenever it asks for credentials. The
 * no-argument constructor leaves both null.
 */
package com.calmebex.market.merchant.function.center.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * 
 * 邮件身份验证
 * 
 */
public class PasswordAuthenticator extends Authenticator {
	/** 用户名 */
	String username = null;
	/** 密码 */
	String password = null;

	public PasswordAuthenticator() {
	}

	/**
	 * 构造函数
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 */
	public PasswordAuthenticator(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		// javax.mail calls this when a session built with this authenticator needs to log in. It
		// returns the same stored pair each time.
		return new PasswordAuthentication(username, password);
	}
}
