/*
 * Builds a presence packet whose only child is a show element holding the wire value of the chosen
 * presence type. PresenceType.from maps a received string back to a type.
 */
package com.talnelor.moumou.protocol.client;

import com.lorvavik.annotation.Named;
import com.lorvavik.protocol.handler.ProtocolRequest;
import com.lorvavik.xml.XmlDocument;
import com.lorvavik.xml.XmlElement;

@Named(name="presence")
public class PresenceClientPacket extends ProtocolRequest {
	public enum PresenceType {	
		UNKNOWN("-1"), 
		PRESENCE_TYPE_UNAVAILABLE("unavailable"), 
		PRESENCE_TYPE_ONLINE("online"), 
		PRESENCE_TYPE_HANGUP("hangup");

		private PresenceType(String value) {
			this.value = value;
		}

		// the last matching value wins; UNKNOWN when none matches
		public static PresenceType from(String s) {
			// The four values are distinct, so at most one type matches; for example,
			// from("hangup") gives PRESENCE_TYPE_HANGUP, while from("away") or from(null) gives
			// UNKNOWN.
			PresenceType result = UNKNOWN;
			for (PresenceType type : PresenceType.values()) {
				if (type.getValue().equals(s)) {
					result = type;
				}
			}
			return result;
		}

		public String getValue() {
			return this.value;
		}

		private final String value;
	}

	private PresenceType presenceType;

	public PresenceClientPacket(PresenceType type) {
		presenceType = type;
	}

	@Override
	protected void onSend(XmlDocument document, XmlElement root) {
		root.appendChild(document.escape("show").withText(presenceType.getValue()));
	}

}
