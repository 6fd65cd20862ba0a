/*
 * Singleton cache of recent contacts and of user info keyed by user id. The contact response
 * starts, and is reset, with a total unread count of -1, which marks it as not loaded. While it is
 * not loaded, loadContacts registers a one-shot ContactsLoadListener and starts a refresh instead
 * of answering from the cache. Refreshes run as a LoopWorker on the shared thread pool, and each
 * facade call that changes contacts is followed by startRefresh.
 */
package com.calmebex.market.merchant.socket;

import com.talnelor.moumou.datamodel.bean.RecentContact;
import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.talnelor.moumou.datamodel.response.RecentContactResponse;
import com.talnelor.moumou.protocol.client.PresenceClientPacket;
import com.selnedor.android.library.worker.LoopWorker;
import com.selnedor.android.thread.ThreadPoolManager;
import com.calmebex.market.merchant.exception.NotLoginException;
import com.calmebex.market.merchant.handler.GetHistoryHandler;
import com.calmebex.market.merchant.listener.ExtendedListenerImpl;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.util.SocketLog;
import com.lorvavik.util.ValueCallback;
import com.draralia.module.common.listener.CommonListenerHub;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RecentContactCache {
	RecentContactResponse recentContacts = new RecentContactResponse(
			new ArrayList<RecentContact>(), -1);
	ConcurrentHashMap<String, UserInfoBean> userInfoCache = new ConcurrentHashMap<String, UserInfoBean>();

	public RecentContactResponse getRecentContacts() {
		return recentContacts;
	}

	public static RecentContactCache getInstance() {
		return instance;
	}

	/**
	 * Declared after getInstance but initialised when the class loads, so getInstance returns it
	 * from the first call.
	 */
	static final RecentContactCache instance = new RecentContactCache();

	public ConcurrentHashMap<String, UserInfoBean> getUserInfoCache() {
		return this.userInfoCache;
	}

	public void clearRecentContacts() {
		recentContacts = new RecentContactResponse(
				new ArrayList<RecentContact>(), -1);
	}

	ContactRefreshTask refreshTask = null;

	public void startRefresh() {
		// The first call only creates the worker; later calls signal the one already created.
		if (refreshTask == null) {
			refreshTask = new ContactRefreshTask();
		} else {
			refreshTask.signal();
		}
	}

	private class ContactRefreshTask extends LoopWorker {

		public ContactRefreshTask() {
			super(ThreadPoolManager.getInstance().getExecutor());
		}

		@Override
		protected void doWork() {
			// On success, the new response replaces the cache and goes out through
			// ExtendedListenerImpl. When the user is not logged in, the cache is kept and only
			// onFinish is sent.
			try {
				recentContacts = MoumouFacade.getInstance()
						.getRecentContacts();
				ExtendedListenerImpl.getInstance().onRecentContacts(
						recentContacts);
			} catch (NotLoginException e) {
				SocketLog.error(e);
				ExtendedListenerImpl.getInstance().onFinish();
			}
		}
	}

	public void cacheUserInfos(ArrayList<UserInfoBean> userInfos) {
		if (userInfos != null) {
			for (UserInfoBean user : userInfos) {
				// Null entries and users without an id are skipped; an existing entry with the
				// same id is replaced.
				if (user != null && user.getUserId() != null)
					userInfoCache.put(user.getUserId(), user);
			}
		}
	}

	public void cacheUserInfo(UserInfoBean user) {
		// Unlike cacheUserInfos, this keeps the entry already cached for an id and ignores the new
		// one.
		if (user.getUserId() != null
				&& this.userInfoCache.get(user.getUserId()) == null) {
			userInfoCache.put(user.getUserId(), user);
		}
	}

	public void updateUserStatus(String userName, PresenceClientPacket.PresenceType type) {
		if (userName != null) {
			// Online and hang-up both count as status 1, and anything else as 0. An unknown user
			// gets a new bean that holds only the id and status.
			int userStatus = (type == PresenceClientPacket.PresenceType.PRESENCE_TYPE_ONLINE
					|| type == PresenceClientPacket.PresenceType.PRESENCE_TYPE_HANGUP) ? 1 : 0;
			UserInfoBean userInfoBean = this.userInfoCache.get(userName);
			if (userInfoBean == null) {
				userInfoBean = new UserInfoBean();
				userInfoBean.setUserId(userName);
			}
			userInfoBean.setStatus(userStatus);
			userInfoCache.put(userName, userInfoBean);
		}
	}

	// a total unread count of -1 marks contacts that were never loaded
	private boolean hasLoadedContacts() {
		return recentContacts.getTotalUnreadCount() != -1;
	}

	private void loadContacts(ValueCallback<List<RecentContact>> callback) {
		// Loaded contacts go to the callback synchronously on the calling thread; otherwise the
		// callback waits for the next refresh result.
		if (hasLoadedContacts()) {
			callback.execute(recentContacts.getContactList());
		} else {
			ContactsLoadListener listener = new ContactsLoadListener(this,
					callback);
			CommonListenerHub.getInstance().addListener(listener);
			startRefresh();
		}
	}

	public void fetchUserInfos(boolean fromCache) {
		loadContacts(new UserInfoLoadListener(this, fromCache));
	}

	public void fetchPrivateChatUsers() {
		loadContacts(new UserInfoPrefetchListener(this));
	}

	public void loadUserInfo(String userId) {
		new GetHistoryHandler(null).getHistory(userId, true);
	}

	/**
	 * This method and the three below change data through the facade and then start a refresh to
	 * reload the list.
	 */
	public void removeContact(String userId) {
		MoumouFacade.getInstance().clearConversation(userId);
		startRefresh();
	}

	public void clearAllChats() {
		MoumouFacade.getInstance().clearRecentContacts();
		startRefresh();
	}

	public void hideRecentContacts() {
		MoumouFacade.getInstance().clearChatCache();
		startRefresh();
	}
	
	public void resetContacts() {
		MoumouFacade.getInstance().clearDrafts();
		startRefresh();
	}
}
