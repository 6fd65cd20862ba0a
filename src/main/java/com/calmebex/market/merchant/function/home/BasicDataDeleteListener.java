package com.calmebex.market.merchant.function.home;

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
        homeController.host.getBiSettings().get(position).setIsVisible(0);
        homeController.setBiSettingInfo(homeController.host.getBiSettings().get(position));
        SaveStoreBiSetingInfoRequestData requestData = new SaveStoreBiSetingInfoRequestData(homeController.bisettingList);
        ResponseListener listener = new SaveBasicDataDeleteCallback(this, position);
        MoumouFacade.getInstance().saveStoreBiSettingInfo(requestData, listener);
    }


}
