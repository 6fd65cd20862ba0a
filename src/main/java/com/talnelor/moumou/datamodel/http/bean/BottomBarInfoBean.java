package com.talnelor.moumou.datamodel.http.bean;

/**
 * One bottom bar tab: its name and the icon urls for the normal and the selected state.
 */
public class BottomBarInfoBean {
	private String name;
	private String iconImageUrl;
	private String selectedIconUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconImageUrl() {
		return iconImageUrl;
	}

	public void setIconImageUrl(String iconImageUrl) {
		this.iconImageUrl = iconImageUrl;
	}

	public String getSelectedIconUrl() {
		return selectedIconUrl;
	}

	public void setSelectedIconUrl(String selectedIconUrl) {
		this.selectedIconUrl = selectedIconUrl;
	}
}
