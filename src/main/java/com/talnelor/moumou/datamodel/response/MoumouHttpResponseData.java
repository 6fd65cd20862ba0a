package com.talnelor.moumou.datamodel.response;

import com.lorvavik.datamodel.response.ResponseData;

/**
 * ResponseData whose body is also reachable as the data field.
 */
public class MoumouHttpResponseData<T> extends ResponseData<T> {
	protected T data;

	@Override
	public void setBody(T body) {
		super.setBody(body);
		this.data = body;
	}
}
