/*
 * Handles removal of a tile from the data-management grid: drops the item from the host's info
 * list, hides the delete icons, updates the grid length, refreshes the adapter, then marks the
 * paired setting invisible and sends it to the server.
 */
package com.calmebex.market.merchant.function.home;

import com.talnelor.moumou.datamodel.http.bean.StoreBiSetingInfoBean;
import com.talnelor.moumou.datamodel.http.request.SaveStoreBiSetingInfoRequestData;
import com.calmebex.market.merchant.adapter.VendorAdapter;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.event.ResponseListener;

class BasicDataDeleteListener implements VendorAdapter.OnItemRemoveListener {

    final HomeController homeController;
    final HomeViews homeViews;

    BasicDataDeleteListener(HomeController parent, HomeViews v) {
        homeController = parent;
        homeViews = v;
    }

    @Override
    public void onItemRemove(int position) {
        homeController.host.getBiInfos().remove(position);
        homeViews.getBasicDataGrid().setDeleteIconGone();
        homeViews.getBasicDataGrid().setListLength(homeController.host.getBiInfos().size());
        homeController.host.getBiAdapter().notifyDataSetChanged();
        // The info and settings lists share positions, so the same index removes the paired
        // setting; setBiSettingInfo then leaves it as the only entry in the list the save request
        // is built from.
        StoreBiSetingInfoBean setting = homeController.host.getBiSettings().remove(position);
        setting.setIsVisible(0);
        homeController.setBiSettingInfo(setting);
        SaveStoreBiSetingInfoRequestData requestData = new SaveStoreBiSetingInfoRequestData(homeController.bisettingList);
        ResponseListener listener = new SaveBasicDataDeleteCallback();
        MoumouFacade.getInstance().saveStoreBiSettingInfo(requestData, listener);
    }


}
