/*
 * Binds a successful home-page response into the fragment through the same four-key map as
 * HomeLoadCallback, without touching the refresh frame. A failed response is dropped with no toast
 * and no state change.
 */
package com.calmebex.market.merchant.customerservice;

import com.talnelor.moumou.datamodel.http.bean.HomePageBean;
import com.talnelor.moumou.datamodel.http.bean.StoreBiInfo;
import com.talnelor.moumou.datamodel.http.bean.StoreDsrInfo;
import com.talnelor.moumou.datamodel.http.bean.StoreInfoBean;
import com.talnelor.moumou.datamodel.http.bean.StoreModelInfo;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

import java.util.HashMap;
import java.util.Map;

class HomeRefreshCallback implements ResponseListener {
    HomeRefreshCallback(HomeFragment owner) {
        homeFragment = owner;
    }

    @Override
    public void execute(ResponseData data) {
        if(data.isOperationSuccessful()) {
            HomePageBean pageBean = (HomePageBean) data.getBody();
            StoreInfoBean storeInfo = pageBean.getStore();
            StoreBiInfo biInfo = pageBean.getBi();
            StoreDsrInfo dsrInfo = pageBean.getDsr();
            StoreModelInfo modelInfo = pageBean.getManage();

            // Keys must match exactly the strings bindStoreData reads; a different key makes that
            // section count as missing, which hides it or empties its grid.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("StoreInfoBean", storeInfo);
            map.put("StoreBiInfo", biInfo);
            map.put("StoreDsrInfo", dsrInfo);
            map.put("StoreModelInfo", modelInfo);
            homeFragment.bindStoreData(map);
        }
    }

    final HomeFragment homeFragment;
}
