/*
 * Result handler passed with the vendor-grid sort request; it keeps the drag listener that created
 * it and reads the response's success flag.
 */
package com.calmebex.market.merchant.function.home;

import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

class SaveVendorSortCallback implements ResponseListener{

    final VendorDragListener parentListener;

    SaveVendorSortCallback(VendorDragListener parent) {
        parentListener = parent;
    }

    @Override
    public void execute(ResponseData response) {
        if (response.isOperationSuccessful()) {

        }
    }
}
