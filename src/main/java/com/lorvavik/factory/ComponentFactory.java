package com.lorvavik.factory;

import com.lorvavik.client.core.ClientServices;
import com.lorvavik.filter.chain.FilterChain;
import com.lorvavik.event.lifecycle.controller.ControllerSet;
import com.lorvavik.xml.SaxXmlParser;
import com.lorvavik.xml.XmlDocument;
import com.lorvavik.xml.XmlParser;
import com.lorvavik.xml.node.DocumentNode;
import com.lorvavik.xml.protocol.XmlConverterFactory;

public abstract class ComponentFactory implements ClientServices {
	@Override
	public FilterChain getDialogManager() {
		return new FilterChain();
	}
	@Override
	public XmlDocument getObserverList() {
		return new DocumentNode();
	}
	@Override
	public XmlParser getStateNotifier() {
		return new SaxXmlParser();
	}
	@Override
	public ControllerSet getSettings() {
		return new XmlConverterFactory();
	}
}
