/*
 * Turns a home-page response into the map that bindStoreData reads, and drives the refresh frame's
 * state. On success the four parts of HomePageBean are bound and setUpdateTime(true) is called. On
 * failure, error code 2001 calls setUpdateTime(false), and every failure shows a toast.
 * refreshComplete then runs for either outcome unless the fragment's firstLogin is true.
 */
package com.calmebex.market.merchant.customerservice;

import com.talnelor.moumou.datamodel.http.bean.HomePageBean;
import com.talnelor.moumou.datamodel.http.bean.StoreBiInfo;
import com.talnelor.moumou.datamodel.http.bean.StoreDsrInfo;
import com.talnelor.moumou.datamodel.http.bean.StoreInfoBean;
import com.talnelor.moumou.datamodel.http.bean.StoreModelInfo;
import com.selnedor.android.util.ToastUtils;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

import java.util.HashMap;
import java.util.Map;

class HomeLoadCallback implements ResponseListener {
    HomeLoadCallback(HomeFragment owner) {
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

            // Keys must match the strings bindStoreData casts from; a null part is stored as null
            // and treated there as a missing section.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("StoreInfoBean", storeInfo);
            map.put("StoreBiInfo", biInfo);
            map.put("StoreDsrInfo", dsrInfo);
            map.put("StoreModelInfo", modelInfo);
            homeFragment.bindStoreData(map);
            homeFragment.homeView.getRefreshFrame().setUpdateTime(true);

        } else {
            if(data.getErrorCode() == 2001){
                homeFragment.homeView.getRefreshFrame().setUpdateTime(false);
            }
            ToastUtils.showResponseError(data);
        }

        // Skipped while firstLogin is true, so the refresh frame is not marked complete for that
        // load.
        if(!homeFragment.firstLogin){
            homeFragment.homeView.getRefreshFrame().refreshComplete();
        }
    }

    /**
     * Fragment whose homeView and firstLogin this callback reads.
     */
    final HomeFragment homeFragment;
}
