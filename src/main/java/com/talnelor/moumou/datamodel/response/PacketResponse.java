package com.talnelor.moumou.datamodel.response;

/**
 * Base of the socket packet responses: the stanza type and whether the data came from cache.
 */
public class PacketResponse {
	private Type type = Type.UNKNOWN;
	private boolean fromCache;

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public boolean isFromCache() {
		return fromCache;
	}

	public void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
	}

	/**
	 * Values of the stanza type attribute; a missing or unknown value is UNKNOWN.
	 */
	public enum Type {
		UNKNOWN(""),
		GET("get"),
		SET("set"),
		RESULT("result"),
		ERROR("error");

		private final String value;

		Type(String value) {
			this.value = value;
		}

		public static Type from(String value) {
			for (Type type : values()) {
				if (type.value.equals(value)) {
					return type;
				}
			}
			return UNKNOWN;
		}

		public String getValue() {
			return value;
		}
	}
}
