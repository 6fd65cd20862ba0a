/*
 * Base tracking record whose fields are filled when each instance is created, from client info and
 * the registry's client config, with fixed defaults for city, gps and ref_page_id.
 */
package com.talnelor.moumou.datamodel.http.bean;

import com.lorvavik.client.ClientInfo;
import com.lorvavik.client.core.ClientRegistry;

public abstract class BaseTrack {
	public String  udid = ClientInfo.getUdid();
	public String  track_type ;
	public String  city = "CS000016";
	public String  network = ClientInfo.getNetworkType();
	public String  gps = "121.45365,31.293739";
	/**
	 * Read once per instance at creation, so a later session change does not reach objects that
	 * already exist.
	 */
	public String  session_id= ClientRegistry.getInstance().getClientConfig().getSessionId();
	public long startTime ;//访问的开始时间
	public long endTime;//访问的结束时间
	public String  ref_page_id ="2";//前一页面的页面标识
	public String  ver ;
	public String  user_agent = ClientRegistry.getInstance().getClientConfig().getUserAgent() ;
}
