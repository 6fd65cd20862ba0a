/*
 * Holds one page of history messages for a user, plus the operation outcome (success flag starting
 * true, error code starting at 0, description). The end flag, user id and last message id are set
 * only by the four-argument constructor and have no setters. The message list can also be replaced
 * afterwards.
 */
package com.talnelor.moumou.datamodel.response;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.lorvavik.util.StringUtil;

import java.util.List;

public class GetHistoryMessageResponse extends PacketResponse {
	private boolean isSuccess = true;// 该次操作是否成功

	private int errorCode = 0;// 错误码

	private String errorDesc;// 错误描述

	/**
	 * With the no-argument constructor these four fields stay false or null. The constructor
	 * stores the list reference it is given.
	 */
	boolean isEnd;
	String userid;
	String lastmsgid;
	List<MoumouMessage> messageList;
	
	public GetHistoryMessageResponse() {

	}
	
	public GetHistoryMessageResponse(boolean isEnd, String userid,
			String lastmsgid,List<MoumouMessage> messageList) {
		this.isEnd = isEnd;
		this.userid = userid;
		this.lastmsgid = lastmsgid;
		this.messageList=messageList;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public String getUserid() {
		return userid;
	}

	public String getLastmsgid() {
		return lastmsgid;
	}

	public List<MoumouMessage> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<MoumouMessage> messageList) {
		this.messageList = messageList;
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
	 * The text code goes through StringUtil.parseIntOr with -1 as the fallback argument, so
	 * getErrorCode returns an int.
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
