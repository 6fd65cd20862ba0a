/*
 * Holds a user's latest merchants with two separate counts, msgnum and actualnum, plus the usual
 * outcome fields (success flag starting true, code 0, description). Nothing here relates the
 * counts to the list size; the caller supplies all three.
 */
package com.talnelor.moumou.datamodel.response;

import com.talnelor.moumou.datamodel.bean.LatestMerchantBean;
import com.lorvavik.util.StringUtil;

import java.util.ArrayList;

public class GetLatestMerchantsResponse extends PacketResponse {
	private boolean isSuccess = true;// 该次操作是否成功

	private int errorCode = 0;// 错误码

	private String errorDesc;// 错误描述

	private String userid;
	/**
	 * Neither count has a setter, so both stay 0 when the no-argument constructor is used.
	 */
	private int msgnum;
	private int actualnum;
	private ArrayList<LatestMerchantBean> merchantList;
	
	public GetLatestMerchantsResponse() {

	}

	public GetLatestMerchantsResponse(String userid, int msgnum,int actualnum,ArrayList<LatestMerchantBean> merchantList) {
		this.userid = userid;
		this.msgnum=msgnum;
		this.actualnum=actualnum;
		this.merchantList = merchantList;
	}

	public String getUserid() {
		return userid;
	}

	public int getMsgnum() {
		return msgnum;
	}

	public int getActualnum() {
		return actualnum;
	}

	/**
	 * Returns the same ArrayList reference passed to the constructor, so changes made by a caller
	 * show up in this response.
	 */
	public ArrayList<LatestMerchantBean> getMerchantList() {
		return merchantList;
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

	public void setErrorCode(String strErrorCode) {
		// Stores the result of StringUtil.parseIntOr on the text, with -1 as the fallback
		// argument.
		this.errorCode = StringUtil.parseIntOr(strErrorCode, -1);
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
}
