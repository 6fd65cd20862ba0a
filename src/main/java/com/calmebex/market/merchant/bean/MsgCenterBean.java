/*
 * Holds the display data for one message-center entry: code, unread count, stick flag, time text,
 * latest summary, icon URL and name. The constructor sets all seven fields at once, and each field
 * has a plain getter and setter. Nothing is validated or derived.
 */
package com.calmebex.market.merchant.bean;

/**
 * 消息中心Bean
 */
public class MsgCenterBean {
	private String code;
	private int unreadNum;
	/**
	 * Stored as an int, not a boolean. The shown code gives no meaning to any particular value.
	 */
	private int isStick;
	private String time;
	private String latestSummary;
	private String iconImageUrl;
	private String name;

	/**
	 * Arguments follow the field declaration order. Five of them are Strings, so swapping two
	 * adjacent String arguments still compiles and quietly stores the wrong text.
	 */
	public MsgCenterBean(String code, int unreadNum, int isStick, String time, String latestSummary, String iconImageUrl, String name) {
		this.code = code;
		this.unreadNum = unreadNum;
		this.isStick = isStick;
		this.time = time;
		this.latestSummary = latestSummary;
		this.iconImageUrl = iconImageUrl;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getUnreadNum() {
		return unreadNum;
	}

	public void setUnreadNum(int unreadNum) {
		this.unreadNum = unreadNum;
	}

	public int getIsStick() {
		return isStick;
	}

	public void setIsStick(int isStick) {
		this.isStick = isStick;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLatestSummary() {
		return latestSummary;
	}

	public void setLatestSummary(String latestSummary) {
		this.latestSummary = latestSummary;
	}

	public String getIconImageUrl() {
		return iconImageUrl;
	}

	public void setIconImageUrl(String iconImageUrl) {
		this.iconImageUrl = iconImageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
