/*
 * Parses a merchant flow iq packet into a MoumouCS built from fixed children of its query element,
 * and delivers it to a listener wrapped in a MerchantFlowResponse.
 */
package com.talnelor.moumou.protocol.merchant;

import com.talnelor.moumou.datamodel.bean.MoumouCS;
import com.talnelor.moumou.datamodel.response.MerchantFlowResponse;
import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.annotation.Described;
import com.lorvavik.util.StringUtil;
import com.lorvavik.xml.XmlElement;

@Described(name="iq",value="flow_emulate")
public class MerchantFlowPacket extends AbstractMerchantPacket {
	MoumouCS customer;
	
	@Override
	protected void process(XmlElement element) {
		if(element!=null){
			XmlElement query = element.getChildElement("query");
			String useridable = query.getChildElement("userid").getText();
			String nicknameable = query.getChildElement("username").getText();
			String realnameable = query.getChildElement("nickname").getText();
			String queuelengthable = query.getChildElement("queueLength").getText();
			String mobileable = query.getChildElement("mobile").getText();
			String usersignable = query.getChildElement("usersign").getText();
			String merchantid = query.getChildElement("merchantid").getText();
			String merchantName = query.getChildElement("merchantName").getText();
			// The username text is passed as the second constructor argument and the nickname text
			// as the third, and queueLength is parsed with a fallback of 0.
			customer = new MoumouCS(useridable, nicknameable, realnameable, StringUtil.parseIntOr(queuelengthable,0), mobileable, usersignable, merchantid, merchantName);
		}
	}
	
	@Override
	protected void deliver(ChatListener listener) {
		if(listener!=null){
			// The response is created with true whenever a listener is given, even if process
			// never set customer and it is still null.
			MerchantFlowResponse response = new MerchantFlowResponse(customer, true);
			listener.onMerchantFlow(response);
		}
	}
}
