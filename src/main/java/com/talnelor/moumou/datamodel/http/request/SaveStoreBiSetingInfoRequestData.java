/*
 * Request data wrapping a list of StoreBiSetingInfoBean entries to save.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.talnelor.moumou.datamodel.http.bean.StoreBiSetingInfoBean;
import com.lorvavik.datamodel.request.RequestData;

import java.util.ArrayList;

public class SaveStoreBiSetingInfoRequestData extends RequestData {
    private ArrayList<StoreBiSetingInfoBean> datalist;

    /**
     * Stores the caller's list as is, and getDatalist returns that same object, not a copy.
     */
    public SaveStoreBiSetingInfoRequestData(ArrayList<StoreBiSetingInfoBean> datalist) {
        this.datalist = datalist;
    }

    public ArrayList<StoreBiSetingInfoBean> getDatalist() {
        return datalist;
    }
}
