/*
 * XmlConverterFactory whose filter hook hands out a new MessageReceiver on each call.
 */
package com.calmebex.market.merchant.main.module;

import com.calmebex.market.merchant.main.MessageReceiver;
import com.lorvavik.filter.chain.Filter;
import com.lorvavik.xml.protocol.XmlConverterFactory;

public class PresenterFactory extends XmlConverterFactory {

	@Override
	public Filter createFilter() {
		return new MessageReceiver();
	}
}
