/*
 * Callback for loaded recent contacts that asks the facade for the user info of every private-chat
 * partner in one request, honouring the fromCache flag.
 */
package com.calmebex.market.merchant.socket;

import com.talnelor.moumou.datamodel.bean.RecentContact;
import com.talnelor.moumou.datamodel.bean.RecentPrivateChatContact;
import com.talnelor.moumou.datamodel.http.request.UserInfoRequestData;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.util.ValueCallback;

import java.util.List;

class UserInfoLoadListener implements ValueCallback {
	final RecentContactCache owner;
	final boolean fromCache;

	UserInfoLoadListener(RecentContactCache owner, boolean fromCache) {
		this.owner = owner;
		this.fromCache = fromCache;
	}

	@Override
	public void execute(Object paramT) {
		List<RecentContact> contactList = (List<RecentContact>) paramT;
		requestUserInfos(contactList);
	}

	public void requestUserInfos(List<RecentContact> contactList) {
		// comma-separated ids of the private chat partners
		StringBuilder idsBuilder = new StringBuilder();
		// Other contact kinds are skipped. For a private chat with u1, a group and a private chat
		// with u2, the ids become "u1,u2"; with no private chats, the request carries an empty
		// string.
		for (RecentContact contact : contactList) {
			if (contact instanceof RecentPrivateChatContact) {
				String userId = ((RecentPrivateChatContact) contact)
						.getUserInfo().getUserId();
				if (idsBuilder.toString().length() == 0)
					idsBuilder.append(userId);
				else
					idsBuilder.append("," + userId);
			}
		}
		UserInfoRequestData data = new UserInfoRequestData(
				idsBuilder.toString());
		data.setFromCache(this.fromCache);
		MoumouFacade.getInstance().fetchUserInfo(data,
				null);
	}
}
