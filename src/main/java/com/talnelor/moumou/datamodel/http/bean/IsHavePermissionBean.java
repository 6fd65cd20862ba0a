package com.talnelor.moumou.datamodel.http.bean;

/**
 * isHavePermission is 1 when the user may open the module.
 */
public class IsHavePermissionBean {
	private int isHavePermission;

	public int getIsHavePermission() {
		return isHavePermission;
	}

	public void setIsHavePermission(int isHavePermission) {
		this.isHavePermission = isHavePermission;
	}
}
