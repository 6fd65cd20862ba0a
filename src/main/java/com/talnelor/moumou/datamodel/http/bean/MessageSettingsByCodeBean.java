/*
 * A mutable holder of one type's settings: four describing strings and two lists of
 * MessageSettingItemInfo switches, each with a getter and setter. The lists stay null until they
 * are set. The getters return the stored list object, so editing a switch read from
 * getSetting_normal or getSetting_difference changes this bean too.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

/**
 * Settings of one message type: the normal switches and the difference switches.
 */
public class MessageSettingsByCodeBean {
	private String code;
	private String name;
	private String description;
	private String iconImageUrl;
	/**
	 * Both lists have the same element type but are kept apart and never merged, so a code present
	 * in both lists appears twice.
	 */
	private ArrayList<MessageSettingItemInfo> setting_normal;
	private ArrayList<MessageSettingItemInfo> setting_difference;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIconImageUrl() {
		return iconImageUrl;
	}

	public void setIconImageUrl(String iconImageUrl) {
		this.iconImageUrl = iconImageUrl;
	}

	public ArrayList<MessageSettingItemInfo> getSetting_normal() {
		return setting_normal;
	}

	public void setSetting_normal(ArrayList<MessageSettingItemInfo> setting_normal) {
		this.setting_normal = setting_normal;
	}

	public ArrayList<MessageSettingItemInfo> getSetting_difference() {
		return setting_difference;
	}

	public void setSetting_difference(ArrayList<MessageSettingItemInfo> setting_difference) {
		this.setting_difference = setting_difference;
	}
}
