/*
 * Response type whose MerchantOnlineInfo payload getMerchantOnlineInfo returns straight from the
 * inherited data field.
 */
package com.talnelor.moumou.datamodel.http.response;

import com.talnelor.moumou.datamodel.http.bean.MerchantOnlineInfo;
import com.talnelor.moumou.datamodel.response.MoumouHttpResponseData;

public class GetMerchantOnlineInfoResponseData extends MoumouHttpResponseData<MerchantOnlineInfo> {

    public MerchantOnlineInfo getMerchantOnlineInfo() {
        return  data;
    }
}
