/*
 * Write filter that sends each AuthRequest straight through the Connector as the UTF-8 bytes of
 * its payload text, without passing it to the next filter; every other message is passed on
 * unchanged.
 */
package com.draralia.module.common.socket;

import com.talnelor.moumou.protocol.client.AuthRequest;
import com.lorvavik.filter.chain.Connector;
import com.lorvavik.filter.chain.Filter;
import com.lorvavik.filter.chain.FilterAdapter;
import com.lorvavik.filter.chain.Session;

import java.io.UnsupportedEncodingException;

public class ClientMessageInterceptor extends FilterAdapter {
	@Override
	public void filterWrite(Filter.Next next, Session session, Object msg) {
		if (msg instanceof AuthRequest) {
			try {
				Connector.getInstance().send(((AuthRequest)msg).getPayload().toString().getBytes("utf-8"));
			} catch (UnsupportedEncodingException e) {
			}
		} else {
			next.fireWrite(session, msg);
		}
	}
}
