/*
 * Handles a vendor-grid tile dropped on another position: swaps the two model entries and their
 * matching settings, refreshes the adapter, and sends the new order of model codes to the server.
 */
package com.calmebex.market.merchant.function.home;

import com.talnelor.moumou.datamodel.http.bean.StoreModelInfoBean;
import com.talnelor.moumou.datamodel.http.request.SaveStoreModelSortRequestData;
import com.calmebex.market.merchant.function.home.view.DragGridView;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.event.ResponseListener;

import java.util.Collections;

class VendorDragListener implements DragGridView.OnPositionChangeListener {

    final HomeController homeController;

    VendorDragListener(HomeController parent) {
        homeController = parent;
    }

    @Override
    public void onPositionChanged(int PositionA, int PositionB) {
        // Both positions must lie within the model list; otherwise the call does nothing.
        if (PositionA < homeController.host.getModelInfos().size() && PositionB < homeController.host.getModelInfos().size() && PositionA >= 0 && PositionB >= 0) {
            StoreModelInfoBean tmp = homeController.host.getModelInfos().get(PositionA);
            homeController.host.getModelInfos().set(PositionA, homeController.host.getModelInfos().get(PositionB));
            homeController.host.getModelInfos().set(PositionB, tmp);
            // Keeps the settings list in the same order as the model list, since positions index
            // both.
            Collections.swap(homeController.host.getModelSettings(), PositionA, PositionB);
            homeController.host.getModelAdapter().notifyDataSetChanged();
            StringBuilder response = new StringBuilder();
            for (StoreModelInfoBean item : homeController.host.getModelInfos()) {
                if (null != item.getCode()) {
                    response.append(item.getCode()).append(",");
                }
            }
            // Non-null codes are joined with commas and the trailing comma dropped: codes X and Y
            // give "X,Y".
            SaveStoreModelSortRequestData requestData = new SaveStoreModelSortRequestData(response.substring(0, response.length() - 1));
            ResponseListener callback = new SaveVendorSortCallback(this);
            MoumouFacade.getInstance().saveStoreModelSort(requestData, callback);
        }
    }
}
