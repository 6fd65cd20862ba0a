/*
 * Static pass-throughs to the JSON component held by ClientRegistry, for parsing text into a tree,
 * mapping text onto a class and serializing objects. The Text-suffixed methods forward to fromJson
 * and toJson.
 */
package com.lorvavik.util;

import com.lorvavik.client.core.ClientRegistry;

public final class JsonUtil {
	public static com.lorvavik.org.json.me.b parseObject(String json) throws com.lorvavik.org.json.me.JSONException{
		return ClientRegistry.getInstance().getJson().parse(json);
	}
	
	public static <T> T fromJson(String value, Class<T> clazz) {
		return ClientRegistry.getInstance().getJson().fromJson(value, clazz);
	}
	
	public static String toJson(Object value) {
		return ClientRegistry.getInstance().getJson().toJson(value);
	}
	
	//<- just alias
	public static String toJsonText(Object value){
		return toJson(value);
	}
	
	public static <T> T fromJsonText(String value,Class<T> clazz){
		return fromJson(value, clazz);
	}
	// just alias ->
}
