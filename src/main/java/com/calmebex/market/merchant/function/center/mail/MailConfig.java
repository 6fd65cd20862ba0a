/*
 * Holds SMTP connection settings together with the fields of one outgoing message. toProperties
 * turns only host, port and the auth flag into mail session properties; host and port have no
 * getters and are read only there. Username, password, sender, recipients, subject and content are
 * read by callers through getters. Port starts as "25" and auth as true unless a setter changes
 * them.
 */
package com.calmebex.market.merchant.function.center.mail;

import java.util.Properties;

/**
 * 
 * 邮件配置Bean
 * 
 */
public class MailConfig {
	/** SMTP服务器地址 */
	private String host;
	/** SMTP服务端口,默认是25 */
	private String port="25";
	/** SMTP服务验证,默认验证 */
	private boolean auth=true;
	/** SMTP服务验证用户名 */
	private String username;
	/** SMTP服务验证密码 */
	private String password;
	/** 发件人地址 */
	private String from;
	/** 收件人地址 */
	private String to;
	/** 邮件标题 */
	private String subject;
	/** 邮件内容 */
	private String content;
	/** 收件人数组 */
	private String[] recipients;
	
	/**
	 * 属性转换
	 */
	public Properties toProperties() {
		Properties p = new Properties();
		// Properties is a Hashtable and rejects null values, so this throws NullPointerException
		// if setHost was never called; the same holds for a null port.
		p.put("mail.smtp.host", this.host);
		p.put("mail.smtp.port", this.port);
		// The flag is stored as a string because Properties.getProperty returns null for values
		// that are not strings.
		p.put("mail.smtp.auth", auth ? "true" : "false");
		return p;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(String port) {
		this.port = port;
	}
	
	public boolean isAuth() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

	public String[] getRecipients() {
		return recipients;
	}

	public void setRecipients(String[] recipients) {
		this.recipients = recipients;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

}
