/*
 * Reports a presence change: who it came from and which PresenceType it carries.
 */
package com.talnelor.moumou.datamodel.response;

import com.talnelor.moumou.protocol.client.PresenceClientPacket.PresenceType;

public class PresencePacketResponse extends PacketResponse {
	/**
	 * The only constructor overwrites both initial values, so a null argument is stored as null
	 * rather than falling back to "" or UNKNOWN.
	 */
	private String from = "";
	private PresenceType presenceType = PresenceType.UNKNOWN;

    public PresencePacketResponse(String from, PresenceType presenceType) {
        this.from = from;
        this.presenceType = presenceType;
    }

    public String getFrom() {
		return from;
	}

	public PresenceType getPresenceType() {
		return presenceType;
	}

	@Override
	public String toString() {
		// getType() is inherited from PacketResponse.
		return "PresencePacketResponse{" +
				"type='" + getType() + '\'' +
				"from='" + from + '\'' +
				", presenceType=" + presenceType +
				'}';
	}
}
