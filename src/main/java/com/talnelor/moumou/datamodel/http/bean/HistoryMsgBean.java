/*
 * A mutable holder of one history entry that is filled through setters and read back unchanged. No
 * value is checked or converted.
 */
package com.talnelor.moumou.datamodel.http.bean;

/**
 * One message of external/getHistoryMsg. send_time is in seconds; datatype is a
 * MoumouMessage.DataType value.
 */
public class HistoryMsgBean {
	private String msgid;
	private String fromid;
	/**
	 * Sender and receiver ids are plain strings, so comparing them needs equals rather than ==.
	 */
	private String toid;
	private String fromnickname;
	/**
	 * datatype stays a raw int, and an unmatched code passes through untouched. Code that maps it
	 * to a DataType must therefore handle values that match no constant.
	 */
	private int datatype;
	private String data;
	/**
	 * send_time is in seconds, so multiply it by 1000 before handing it to millisecond APIs:
	 * 1700000000 becomes 1700000000000 ms.
	 */
	private long send_time;
	private String uuid;

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getFromid() {
		return fromid;
	}

	public void setFromid(String fromid) {
		this.fromid = fromid;
	}

	public String getToid() {
		return toid;
	}

	public void setToid(String toid) {
		this.toid = toid;
	}

	public String getFromnickname() {
		return fromnickname;
	}

	public void setFromnickname(String fromnickname) {
		this.fromnickname = fromnickname;
	}

	public int getDatatype() {
		return datatype;
	}

	public void setDatatype(int datatype) {
		this.datatype = datatype;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public long getSend_time() {
		return send_time;
	}

	public void setSend_time(long send_time) {
		this.send_time = send_time;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
