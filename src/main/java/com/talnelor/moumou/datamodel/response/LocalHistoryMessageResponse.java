/*
 * Pairs a message list with an end flag, both fixed at construction. Unlike the packet responses,
 * it extends nothing and has no success or error fields.
 */
package com.talnelor.moumou.datamodel.response;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;

import java.util.List;

public class LocalHistoryMessageResponse{

	boolean isEnd;
	List<MoumouMessage> messageList;
	
	public LocalHistoryMessageResponse(boolean isEnd,
			List<MoumouMessage> messageList) {
		this.isEnd = isEnd;
		this.messageList=messageList;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public List<MoumouMessage> getMessageList() {
		return messageList;
	}

}
