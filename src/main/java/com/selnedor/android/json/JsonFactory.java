/*
 * Parses JSON strings into the wrapper type or into a given class through fastjson, and turns
 * objects back into JSON text through fastjson.
 */
package com.selnedor.android.json;

import com.alibaba.fastjson.JSON;
import com.lorvavik.org.json.me.JSONException;
import com.lorvavik.util.StringUtil;

public class JsonFactory implements com.lorvavik.org.json.me.a
{
	/**
	 * 解析成Mapper
	 * @param jsonString
	 * @return
	 */
	@Override
	public com.lorvavik.org.json.me.b a(String jsonString) throws JSONException
	{
		if (!StringUtil.hasValue(jsonString))
		{
			return new JsonObjectWrapper();
		}
		else
		{
			return new JsonObjectWrapper(jsonString);
		}
	}
	
	@Override
	public <T> T a(String jsonStr, Class<T> clazz)
	{
		if (!StringUtil.hasValue(jsonStr))
		{
			// Input that hasValue rejects becomes an empty object, so fastjson still returns an
			// instance of clazz instead of failing on the input.
			jsonStr = "{}";
		}
		
		return JSON.parseObject(jsonStr, clazz);
	}

	@Override
	public String a(Object obj)
	{
		String result = JSON.toJSONString(obj);
		return result;
	}
	
}
