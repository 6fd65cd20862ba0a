/*
 * Reacts to a data-management tile dropped on another position: swaps the two entries in both the
 * info list and the settings list, refreshes the adapter, and saves the new order to the server as
 * a comma-separated list of item codes.
 */
package com.calmebex.market.merchant.function.home;

import com.talnelor.moumou.datamodel.http.bean.StoreBiInfoBean;
import com.talnelor.moumou.datamodel.http.request.SaveStoreBiSortRequestData;
import com.calmebex.market.merchant.function.home.view.DragGridView;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.event.ResponseListener;

import java.util.Collections;

class BasicDataDragListener implements DragGridView.OnPositionChangeListener {

    final HomeController homeController;

    BasicDataDragListener(HomeController parent1) {
        homeController = parent1;
    }

    @Override
    public void onPositionChanged(int PositionA, int PositionB) {
        // Out-of-range positions are ignored, so nothing changes and no request is sent.
        if (PositionA < homeController.host.getBiInfos().size() && PositionB < homeController.host.getBiInfos().size() && PositionA >= 0 && PositionB >= 0) {
            StoreBiInfoBean tmp = homeController.host.getBiInfos().get(PositionA);
            homeController.host.getBiInfos().set(PositionA, homeController.host.getBiInfos().get(PositionB));
            homeController.host.getBiInfos().set(PositionB, tmp);
            // Swapping settings at the same indexes keeps each one paired with its info item.
            Collections.swap(homeController.host.getBiSettings(), PositionA, PositionB);
            homeController.host.getBiAdapter().notifyDataSetChanged();
            StringBuilder response = new StringBuilder();
            for (StoreBiInfoBean item : homeController.host.getBiInfos()) {
                if (null != item.getCode()) {
                    response.append(item.getCode()).append(",");
                }
            }
            // Items with a null code are left out and the trailing comma is cut off: codes A, B, C
            // give "A,B,C".
            SaveStoreBiSortRequestData reqData = new SaveStoreBiSortRequestData(response.substring(0, response.length() - 1));
            ResponseListener listener = new SaveBasicDataSortCallback(this);
            MoumouFacade.getInstance().saveStoreBiSort(reqData, listener);
        }
    }
}
