/*
 * Carries a system message text and its SysmsgType. The enum maps the integer type codes used
 * elsewhere to constants.
 */
package com.talnelor.moumou.datamodel.response;

public class SysmsgPacketResponse
{
	private SysmsgType type;
	private String msg;

	public SysmsgPacketResponse() {
	}

	public SysmsgPacketResponse(String msg, SysmsgType type) {
		this.msg = msg;
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public SysmsgType getType() {
		return type;
	}

	public enum SysmsgType {
		SYSMSG_TYPE_UNKNOWN(-1),
		SYSMSG_TYPE_KICKED_OUT(1);

        SysmsgType(int value) {
			this.value = value;
		}

		private final int value;

		/**
		 * Scans the constants in declaration order and returns the first whose value matches. For
		 * example, 1 gives SYSMSG_TYPE_KICKED_OUT and 7 gives SYSMSG_TYPE_UNKNOWN; -1 also gives
		 * UNKNOWN, by direct match.
		 */
		public static SysmsgType from(int value) {
			for (SysmsgType type : SysmsgType.values()) {
				if (type.getValue() == value) {
					return type;
				}
			}
			return SYSMSG_TYPE_UNKNOWN;
		}

		public int getValue() {
			return value;
		}
	}
}
