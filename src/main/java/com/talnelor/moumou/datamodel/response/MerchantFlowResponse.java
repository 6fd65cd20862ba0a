/*
 * A Serializable pair of a MoumouCS and a flag that the producer sets to say whether the value
 * came from a cache. Both are fixed at construction.
 */
package com.talnelor.moumou.datamodel.response;

import com.talnelor.moumou.datamodel.bean.MoumouCS;

import java.io.Serializable;

public class MerchantFlowResponse implements Serializable
{
	MoumouCS cs;
	boolean isFromCache;
	
	public MerchantFlowResponse(MoumouCS cs,boolean isFromCache)
	{
		this.cs=cs;
		this.isFromCache=isFromCache;
	}
	
	public MoumouCS getCs() {
		return cs;
	}
	
	public boolean isFromCache() {
		return isFromCache;
	}
}
