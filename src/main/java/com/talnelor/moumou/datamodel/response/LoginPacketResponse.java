/*
 * Carries the MoumouUser from a login packet, or null when built with the no-argument constructor.
 * It also holds a success flag that starts true, an error code that starts at 0 and a description.
 */
package com.talnelor.moumou.datamodel.response;

import com.talnelor.moumou.datamodel.bean.MoumouUser;
import com.lorvavik.util.StringUtil;

public class LoginPacketResponse extends PacketResponse
{
	MoumouUser user;
	private boolean isSuccess = true;///该次操作是否成功
	private int errorCode = 0;///错误码
	private String errorDesc;///错误描述
	
	public LoginPacketResponse()
	{
		
	}
	
	public LoginPacketResponse(MoumouUser user)
	{
		this.user=user;
	}
	
	public MoumouUser getUser()
	{
		return user;
	}

	public boolean isOperationSuccessful() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}	

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * The code is given as text and converted with StringUtil.parseIntOr, passing -1 as the
	 * fallback.
	 */
	public void setErrorCode(String strErrorCode) {
		this.errorCode = StringUtil.parseIntOr(strErrorCode, -1);
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
}
