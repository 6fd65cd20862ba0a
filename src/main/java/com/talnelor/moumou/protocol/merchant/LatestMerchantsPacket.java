/*
 * Parses a latest-merchants iq packet into a GetLatestMerchantsResponse and hands it to a chat
 * listener. process must run before deliver, because deliver only passes on the response that
 * process stored, and that response is marked as coming from the cache.
 */
package com.talnelor.moumou.protocol.merchant;

import com.talnelor.moumou.datamodel.bean.CustomerServiceBean;
import com.talnelor.moumou.datamodel.bean.LatestMerchantBean;
import com.talnelor.moumou.datamodel.response.GetLatestMerchantsResponse;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.parser.BasePacket;
import com.lorvavik.annotation.Described;
import com.lorvavik.util.StringUtil;
import com.lorvavik.xml.XmlElement;
import com.lorvavik.xml.XmlNodeList;

import java.util.ArrayList;

@Described(name="iq",value="latestmerchant_emulate")
public class LatestMerchantsPacket extends BasePacket {
	private GetLatestMerchantsResponse response;
	@Override
	protected void process(XmlElement packet) {
		if(packet!=null){
			XmlElement query = packet.getChildElement("query");
			
			String usersign = query.getChildElement("userid").getText();
			// Both counts are parsed with a fallback of 0.
			int msgnum = StringUtil.parseIntOr(query.getChildElement("msgnum").getText(),0);
			int actualnum = StringUtil.parseIntOr(query.getChildElement("actualnum").getText(),0);
			XmlNodeList nodes = query.getChildElement("merchantlist").getChildNodes();
			ArrayList<LatestMerchantBean> sessionlist = new ArrayList<LatestMerchantBean>();
			for(int i=0;i<nodes.getLength();i++){
				try {
					// Any exception while reading one merchant, such as a child node that is not
					// an element, drops only that merchant, and parsing moves on to the next.
					XmlElement node = (XmlElement) nodes.item(i);
					String from = node.escape("merchantid");
					String nickname = node.escape("nickname");
					// The time value is scaled by 1000; for example, 90 becomes 90000, and a value
					// that fails to parse gives 0.
					long time = StringUtil.parseLongOr(node.escape("time"), 0L)*1000L;
					String headImgUrl = node.escape("headImgUrl");
					String usersignable = node.escape("usersign");
					String storename = node.escape("storename");
					XmlNodeList customerSeviceNodes=	node.getChildElement("subMerchantList").getChildNodes();
					ArrayList<CustomerServiceBean> customerServices=new ArrayList<CustomerServiceBean>();
					for (int j = 0; j < customerSeviceNodes.getLength(); j++) {
						try {
							// A failing sub-merchant entry is skipped without dropping its
							// merchant.
							XmlElement customerSeviceNode = (XmlElement) customerSeviceNodes.item(j);
							String subMerchantid=customerSeviceNode.escape("subMerchantid");
							customerServices.add(new CustomerServiceBean(subMerchantid));
						} catch (Exception e) {
						}
					}
					
					LatestMerchantBean latestSession = new LatestMerchantBean(from, nickname, 1, time, headImgUrl, usersignable, customerServices,storename);
					sessionlist.add(latestSession);
				} catch (Exception e) {
				}
			}
			response = new GetLatestMerchantsResponse(usersign, msgnum, actualnum, sessionlist);
			response.setFromCache(true);
		}
	}
	@Override
	protected void deliver(ChatListener listener) {
		// If process was given null, the response field stays null and null is passed to the
		// listener.
		if(listener!=null){
			listener.onLatestMerchants(response);
		}
	}

}
