/*
 * Request data wrapping a list of StoreModelSettingBean entries to save.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.talnelor.moumou.datamodel.http.bean.StoreModelSettingBean;
import com.lorvavik.datamodel.request.RequestData;

import java.util.ArrayList;

public class SaveStoreModelSettingRequestData extends RequestData {
    private ArrayList<StoreModelSettingBean> datalist;

    /**
     * Stores the caller's list as is, and getDatalist returns that same object, not a copy.
     */
    public SaveStoreModelSettingRequestData(ArrayList<StoreModelSettingBean> datalist) {
        this.datalist = datalist;
    }

    public ArrayList<StoreModelSettingBean> getDatalist() {
        return datalist;
    }
}
