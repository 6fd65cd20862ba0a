/*
 * Tracks presence in two places. The user's chosen status is stored as a string in Session's
 * session id; an in-memory status follows server presence events and starts as Offline. goOnline,
 * hangUp and goOffline write the choice and then send presence through MoumouFacade, while
 * onPresenceChanged updates the in-memory value and notifies listeners.
 */
package com.calmebex.market.merchant.socket;

import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.talnelor.moumou.protocol.client.PresenceClientPacket;
import com.talnelor.moumou.service.Session;
import com.calmebex.market.merchant.listener.MoumouListenerProxy;
import com.calmebex.market.merchant.main.MoumouFacade;

public class MoumouStatus {
	public enum Status {
		Online("online"), HangUp("hangup"), Offline("offline");

		String mValue;

		private Status(String key) {
			this.mValue = key;
		}

		public String getValue() {
			return this.mValue;
		}

		/**
		 * Matches the value case-insensitively, and an unknown or null key gives Online. For
		 * example, "HANGUP" gives HangUp and "busy" gives Online.
		 */
		public static Status from(String key) {
			Status[] status = Status.values();
			for (Status str : status) {
				if (str.getValue().equalsIgnoreCase(key)) {
					return str;
				}
			}
			return Online;
		}
	}

	public  static class CannotChangeStatusException extends Exception {
		public CannotChangeStatusException(String message) {
			super(message);
		}

	}

	/**
	 * Set only by setOffline and onPresenceChanged; writing the choice to the session does not
	 * change it.
	 */
	Status status = Status.Offline;

	static final MoumouStatus instance = new MoumouStatus();

	public static MoumouStatus getInstance() {
		return instance;
	}

	public void setOffline() {
		this.status = Status.Offline;
	}

	// the status chosen by the user is kept in the session
	public Status queryServerStatus() {
		Status status = Status.from(Session.getInstance().getSessionId());
		return status;
	}

	public Status getStatus() {
		return this.status;
	}

	/**
	 * Stores Online first. When not authenticated, it asks the facade to reconnect instead of
	 * sending presence.
	 */
	public void goOnline() {
		Session.getInstance().setSessionId(Status.Online.getValue());
		if (isAuthenticated()) {
			sendOnlinePresence();
		} else {
			reconnect();
		}
	}

	public void sendOnlinePresence() {
		MoumouFacade.getInstance().sendPresence(
                PresenceClientPacket.PresenceType.PRESENCE_TYPE_ONLINE);
	}

	public void sendHangUpPresence() {
		MoumouFacade.getInstance().sendPresence(
                PresenceClientPacket.PresenceType.PRESENCE_TYPE_HANGUP);
	}

	public void hangUp() throws CannotChangeStatusException {
		// Checked before anything is stored, so a refused hang-up leaves the stored choice as it
		// was.
		if (!isAuthenticated()) {
			throw new CannotChangeStatusException("离线状态不能挂起！");
		}
		Session.getInstance().setSessionId(Status.HangUp.getValue());
		sendHangUpPresence();
	}

	/**
	 * Stores the choice before announcing UNAVAILABLE and closing the socket, so
	 * queryServerStatus reports Offline from then on.
	 */
	public void goOffline() {
		Session.getInstance().setSessionId(Status.Offline.getValue());
		MoumouFacade.getInstance().sendPresence(
                PresenceClientPacket.PresenceType.PRESENCE_TYPE_UNAVAILABLE);
		MoumouFacade.getInstance().close();
	}

	private boolean isAuthenticated() {
		return MoumouFacade.getInstance().isAuthenticated();
	}

	private void reconnect() {
		MoumouFacade.getInstance().reconnect();
	}

	public void notifyStatusChanged() {
		MoumouListenerProxy.getInstance().onStatusChanged(getStatus());
	}

	public void onPresenceChanged(PresenceClientPacket.PresenceType type) {
		// Only hang-up is also written to the session. Types not listed here leave the status
		// unchanged, and listeners are notified in every case.
		switch (type) {
			case PRESENCE_TYPE_ONLINE: {
				status = Status.Online;
				break;
			}
			case PRESENCE_TYPE_HANGUP: {
				Session.getInstance().setSessionId(Status.HangUp.getValue());
				status = Status.HangUp;
				break;
			}
			case PRESENCE_TYPE_UNAVAILABLE: {
				status = Status.Offline;
				break;
			}
		}
		notifyStatusChanged();
	}

	public  boolean isOnline(UserInfoBean user) {
		// True only when the user's own status code is 1 and the local status is anything but
		// Offline.
		return (user.getStatus() == 1  && status != Status.Offline);
	}

}
