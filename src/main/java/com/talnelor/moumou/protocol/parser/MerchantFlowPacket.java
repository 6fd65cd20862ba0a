/*
 * Parses a flow iq reply into a MoumouCS customer-service record taken from the query children,
 * including the queue length, merchant id and merchant name. Each listener is then sent its own
 * MerchantFlowResponse wrapping that record with a false flag.
 */
package com.talnelor.moumou.protocol.parser;

import com.talnelor.moumou.datamodel.bean.MoumouCS;
import com.talnelor.moumou.datamodel.response.MerchantFlowResponse;
import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.annotation.Described;
import com.lorvavik.util.StringUtil;
import com.lorvavik.xml.XmlElement;

@Described(name = "iq", value = "flow")
public class MerchantFlowPacket extends BasePacket {

    MoumouCS customerService;

    @Override
    protected void process(XmlElement element) {
        if (element != null) {
            XmlElement query = element.getChildElement("query");
            String userId = query.getChildElement("userid").getText();
            String username = query.getChildElement("username").getText();
            String nickname = query.getChildElement("nickname").getText();
            // queueLength is parsed to an int below, falling back to 0 when empty or non-numeric.
            String queueLength = query.getChildElement("queueLength").getText();
            String mobile = query.getChildElement("mobile").getText();
            String userSign = query.getChildElement("usersign").getText();
            String merchantId = query.getChildElement("merchantid").getText();
            String merchantName = query.getChildElement("merchantName").getText();

            customerService = new MoumouCS(userId, username, nickname, StringUtil.parseIntOr(queueLength, 0), mobile, userSign, merchantId, merchantName);
        }
    }

    @Override
    protected void deliver(ChatListener listener) {
        // A new response is built for each listener call, but all of them share the same
        // customerService, which is null if process saw no element.
        if (listener != null) listener.onMerchantFlow(new MerchantFlowResponse(customerService, false));
    }
}
