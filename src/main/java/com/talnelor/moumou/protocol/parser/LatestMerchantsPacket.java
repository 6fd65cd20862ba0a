/*
 * Builds a GetLatestMerchantsResponse from a latestmerchant iq reply: the user id and the msgnum
 * and actualnum counts come from query, and each child of merchantlist becomes a
 * LatestMerchantBean with its own list of sub-merchant ids. Entries that fail to parse are dropped
 * without logging at both levels. Listeners receive the result through onLatestMerchants.
 */
package com.talnelor.moumou.protocol.parser;

import com.talnelor.moumou.datamodel.bean.CustomerServiceBean;
import com.talnelor.moumou.datamodel.bean.LatestMerchantBean;
import com.talnelor.moumou.datamodel.response.GetLatestMerchantsResponse;
import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.annotation.Described;
import com.lorvavik.util.StringUtil;
import com.lorvavik.xml.XmlElement;
import com.lorvavik.xml.XmlNodeList;

import java.util.ArrayList;

@Described(name = "iq", value = "latestmerchant")
public class LatestMerchantsPacket extends BasePacket {

    /**
     * Null until a non-null element is processed; deliver hands it on unchanged.
     */
    private GetLatestMerchantsResponse response;

    @Override
    protected void process(XmlElement element) {
        if (element != null) {
            XmlElement query = element.getChildElement("query");
            String userid = query.getChildElement("userid").getText();

            // Both counts fall back to 0 when missing or non-numeric, and they are kept as sent,
            // not checked against the number of merchants parsed.
            int msgNum = StringUtil.parseIntOr(query.getChildElement("msgnum").getText(), 0);
            int actualNum = StringUtil.parseIntOr(query.getChildElement("actualnum").getText(), 0);

            XmlElement merchantList = query.getChildElement("merchantlist");
            XmlNodeList nodeList = merchantList.getChildNodes();

            ArrayList<LatestMerchantBean> merchants = new ArrayList<>();

            for (int j = 0, k = nodeList.getLength(); j < k; j++) {
                try {
                    // Any exception for this merchant, including one raised while walking its
                    // subMerchantList, falls to the empty outer catch and drops only this
                    // merchant.
                    XmlElement merchant = (XmlElement) nodeList.item(j);
                    String merchantid = merchant.escape("merchantid");
                    String nickname = merchant.escape("nickname");
                    int state = StringUtil.parseIntOr(merchant.escape("state"), 0);
                    // time is in seconds and becomes milliseconds, so "30" gives 30000.
                    long time = StringUtil.parseLongOr(merchant.escape("time"), 0l) * 1000l;
                    String headImgUrl = merchant.escape("headImgUrl");
                    String userSign = merchant.escape("usersign");
                    String storeName = merchant.escape("storename");

                    XmlElement subMerchantList = merchant.getChildElement("subMerchantList");
                    XmlNodeList subNodeList = subMerchantList.getChildNodes();
                    ArrayList<CustomerServiceBean> subMerchants = new ArrayList<>();

                    for(int sj = 0, sk = subNodeList.getLength(); sj < sk; sj++){
                        try{
                            // A sub-merchant that throws is skipped while its merchant is still
                            // kept.
                            XmlElement subMerchant = (XmlElement) subNodeList.item(sj);
                            String subMerchantid = subMerchant.escape("subMerchantid");
                            subMerchants.add(new CustomerServiceBean(subMerchantid));
                        } catch (Exception ex){
                        }
                    }

                    LatestMerchantBean latestMerchantBean = new LatestMerchantBean(merchantid, nickname,
                            state, time, headImgUrl, userSign, subMerchants, storeName);
                    merchants.add(latestMerchantBean);
                } catch (Exception ex) {
                }
            }

            response = new GetLatestMerchantsResponse(userid, msgNum, actualNum, merchants);
        }
    }

    @Override
    protected void deliver(ChatListener listener) {
        if (listener != null) listener.onLatestMerchants(response);
    }
}
