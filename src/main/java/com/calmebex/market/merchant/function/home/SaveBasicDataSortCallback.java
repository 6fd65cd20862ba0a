/*
 * Result handler for the data-management sort request; a failed response shows an error toast, a
 * success does nothing, and the locally swapped order stays either way.
 */
package com.calmebex.market.merchant.function.home;

import com.selnedor.android.util.ToastUtils;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

class SaveBasicDataSortCallback implements ResponseListener {

    final BasicDataDragListener parentListener;

    SaveBasicDataSortCallback(BasicDataDragListener parent) {
        parentListener = parent;
    }

    @Override
    public void execute(ResponseData response) {
        if (!response.isOperationSuccessful()) {
            ToastUtils.showResponseError(response);
        }
    }
}
