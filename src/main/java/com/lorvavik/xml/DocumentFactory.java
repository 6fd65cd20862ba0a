/*
 * Obtains a new document from the shared DatabaseManager instance.
 */
package com.lorvavik.xml;

import com.lorvavik.client.core.DatabaseManager;

public class DocumentFactory {
	public static XmlDocument create(){
		return DatabaseManager.getInstance().newDocument();
	}
}
