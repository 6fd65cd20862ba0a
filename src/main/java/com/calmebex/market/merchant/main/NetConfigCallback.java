/*
 * Handles replies to BaseApplication.fetchNetConfig: on success the body is cast to NetConfig and
 * its wireless API value is set through ApiUrls, and failed replies change nothing. Both requests
 * share this path, so the later successful reply wins.
 */
package com.calmebex.market.merchant.main;

import com.talnelor.moumou.datamodel.bean.NetConfig;
import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

class NetConfigCallback implements ResponseListener {
    final BaseApplication application;

    NetConfigCallback(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void execute(ResponseData result) {
        if (result.isOperationSuccessful()) {
            NetConfig netConfig = (NetConfig) result.getBody();
            ApiUrls.setWirelessApi(netConfig.getWirelessAPI());
        }
    }
}
