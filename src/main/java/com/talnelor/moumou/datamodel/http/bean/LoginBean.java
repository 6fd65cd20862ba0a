/*
 * Holds login response data and builds the label for the button that opens a login message. The
 * constants give meaning to message type and loginType values. The static getQueryBtnName picks a
 * label from the isMultiple flag and a message type.
 */
package com.talnelor.moumou.datamodel.http.bean;

public class LoginBean {
	private String mem_mobile;
	private int is_employee;
	/**
	 * token, msgID, msgText and isMultiple are public and also have accessors, so callers may set
	 * them either way.
	 */
	public String token;
	public int msgID;
	public String msgText;
	public int isMultiple;
	private String mem_guid;
	private String mid;
	private int loginType;
	private String iconUrl;

	public final static int MSG_YOUHUIQUAN=1;// 优惠券
	public final static int MSG_GOUWUJIN=2;  //购物金
	public final static int MSG_DIYONGQUAN=3;// 抵用券
	public final static int MSG_CARD=4;      //购物卡
	
	/**
	 * Values for loginType. setLoginType does not check that a value is one of these.
	 */
	public final static int LOGIN_TYPE_NOMAL=0;
	public final static int LOGIN_TYPE_EMAIL=1;
	public final static int LOGIN_TYPE_MOBILE=2;
	
	public String getMem_mobile() {
		return mem_mobile;
	}
	public void setMem_mobile(String mem_mobile) {
		this.mem_mobile = mem_mobile;
	}
	public int getIs_employee() {
		return is_employee;
	}
	public void setIs_employee(int is_employee) {
		this.is_employee = is_employee;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	public int getMsgID() {
		return msgID;
	}
	public void setMsgID(int msgID) {
		this.msgID = msgID;
	}
	public String getMsgText() {
		return msgText;
	}
	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}
	
	public int getIsMultiple(){
		return this.isMultiple;
	}
	public void setIsMultiple(int isMultiple){
		this.isMultiple=isMultiple;
	}
	/**
	 * 获取查看登录信息的按钮名称
	 * @param msg_type ： 1优惠券卡，2购物金，3抵用券，4购物卡
	 */
	public static String getQueryBtnName(int isMultiple,int msg_type){
		// Stays empty when isMultiple is not 1 and msg_type matches none of the four constants,
		// for example getQueryBtnName(0, 9) returns "".
		String s="";
		// An isMultiple of 1 overrides the type: getQueryBtnName(1, 3) returns 前往查看 whatever
		// msg_type is.
		if(isMultiple==1){
			s="前往查看";
		}else{
			// Each case prefixes 查看 to the type's noun, so msg_type 2 gives 查看购物金.
			switch(msg_type){
			case MSG_YOUHUIQUAN:s="查看"+"优惠券";break;
			case MSG_GOUWUJIN:s="查看"+"购物金";break;
			case MSG_DIYONGQUAN:s="查看"+"抵用券";break;
			case MSG_CARD:s="查看"+"购物卡";break;
			}
		}
		return s;
	}
	public String getMem_guid() {
		return mem_guid;
	}
	public void setMem_guid(String mem_guid) {
		this.mem_guid = mem_guid;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public int getLoginType() {
		return loginType;
	}
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
