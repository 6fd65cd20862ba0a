/*
 * Registers handler classes in the inherited protocols table under a key built from their
 * @Described annotation.
 */
package com.talnelor.moumou.protocol.registry;

import com.lorvavik.annotation.Described;
import com.lorvavik.dispatch.HandlerRegistry;
import com.lorvavik.protocol.handler.BaseHandler;
import com.lorvavik.util.StringUtil;

public class AnnotationRegistrar extends HandlerRegistry
{
	@Override
	public void registerProtocol(Class<? extends BaseHandler> handlerClass)
	{
		// Each class must carry @Described; otherwise getAnnotation returns null and this line
		// throws.
		String instruction=StringUtil.nullToEmpty(handlerClass.getAnnotation(Described.class).name()).toLowerCase();
		String serialNumber=StringUtil.nullToEmpty(handlerClass.getAnnotation(Described.class).value()).toLowerCase();
		// The key is name then value, both lowercased, with null turned into an empty string; name
		// "Login" and value "A1" give "login a1" joined as "logina1".
		protocols.put(instruction+serialNumber, handlerClass);
	}
}
