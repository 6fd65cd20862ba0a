/*
 * One-shot listener used while recent contacts load. It unregisters itself from CommonListenerHub
 * on the first contacts event or on finish, and passes the contact list to the callback only in
 * the first case.
 */
package com.calmebex.market.merchant.socket;

import com.talnelor.moumou.datamodel.response.RecentContactResponse;
import com.calmebex.market.merchant.listener.MoumouListenerAdapter;
import com.lorvavik.util.ValueCallback;
import com.draralia.module.common.listener.CommonListenerHub;

class ContactsLoadListener extends MoumouListenerAdapter {
	final ValueCallback callback;
	final RecentContactCache owner;

	ContactsLoadListener(RecentContactCache owner,
			ValueCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onRecentContacts(RecentContactResponse paramList) {
		CommonListenerHub.getInstance().removeListener(this);
		callback.execute(paramList.getContactList());
	}

	@Override
	public void onFinish() {
		CommonListenerHub.getInstance().removeListener(this);
	}
}
