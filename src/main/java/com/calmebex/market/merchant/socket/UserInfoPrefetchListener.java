/*
 * Callback for loaded recent contacts that requests the chat history of each private-chat partner
 * through its own GetHistoryHandler; other contact kinds are skipped.
 */
package com.calmebex.market.merchant.socket;

import com.talnelor.moumou.datamodel.bean.RecentContact;
import com.talnelor.moumou.datamodel.bean.RecentPrivateChatContact;
import com.calmebex.market.merchant.handler.GetHistoryHandler;
import com.lorvavik.util.ValueCallback;

import java.util.List;

class UserInfoPrefetchListener implements ValueCallback {
	final RecentContactCache owner;

	UserInfoPrefetchListener(RecentContactCache owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Object paramT) {
		List<RecentContact> contactList = (List<RecentContact>) paramT;
		prefetchHistory(contactList);
	}

	public void prefetchHistory(List<RecentContact> contactList) {
		// Makes one history request per private chat, in list order; an empty list sends none.
		for (RecentContact contact : contactList) {
			if (contact instanceof RecentPrivateChatContact) {
				String userId = ((RecentPrivateChatContact) contact)
						.getUserInfo().getUserId();
				new GetHistoryHandler(null).getHistory(userId, true);
			}
		}
	}
}
