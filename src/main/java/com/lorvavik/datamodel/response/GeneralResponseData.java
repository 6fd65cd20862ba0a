/*
 * Parses a JSON response into the base fields and turns its body into the class given at
 * construction, then runs the updateData hook.
 */
package com.lorvavik.datamodel.response;

import com.lorvavik.org.json.me.JSONException;
import com.lorvavik.org.json.me.b;
import com.lorvavik.util.JsonUtil;
import com.lorvavik.util.StringUtil;

public class GeneralResponseData<T> extends ResponseData<T> {
	protected Class<T> entityClass;	// body解析成的类型
	
	public GeneralResponseData(Class<T> entityClass){
		this.entityClass = entityClass;
	}

	@Override
	public void parseJson(String json) throws JSONException {
		b jsonObj = JsonUtil.parseObject(json);
		// An errorCode that cannot be parsed falls back to -3, the same value as
		// RESPONSE_DATA_FORMAT_ERROR.
		errorCode = StringUtil.parseIntOr(jsonObj.a(ERRORCODE_KEY), -3);
		errorDesc = jsonObj.a(ERRORDESC_KEY);
		elapsedTime = jsonObj.a(ELAPSEDTIME_KEY);
		body = JsonUtil.fromJson(jsonObj.a(BODY_KEY), entityClass);
		updateData();
	}
}
