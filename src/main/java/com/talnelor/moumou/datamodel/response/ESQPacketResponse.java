/*
 * Holds a MoumouCS taken from a packet response together with the outcome of the operation: a
 * success flag that starts true, an error code that starts at 0 and a description. The no-argument
 * constructor leaves moumouCS null.
 */
package com.talnelor.moumou.datamodel.response;

import com.talnelor.moumou.datamodel.bean.MoumouCS;
import com.lorvavik.util.StringUtil;

public class ESQPacketResponse extends PacketResponse
{
	MoumouCS moumouCS;
	private boolean isSuccess = true;///该次操作是否成功
	private int errorCode = 0;///错误码
	private String errorDesc;///错误描述
	
	public ESQPacketResponse()
	{
		
	}
	
	public MoumouCS getMoumouCS()
	{
		return moumouCS;
	}	
	
	public ESQPacketResponse(MoumouCS moumouCS)
	{
		this.moumouCS=moumouCS;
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
	 * The code arrives as text and is stored through StringUtil.parseIntOr, with -1 as its
	 * fallback argument.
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
