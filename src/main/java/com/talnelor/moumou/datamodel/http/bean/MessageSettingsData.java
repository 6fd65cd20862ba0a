/*
 * Holds the list of message setting entries. The getter returns the same list reference that was
 * given to the setter.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

public class MessageSettingsData {
    private ArrayList<MessageSettingsBean> datalist;

    public ArrayList<MessageSettingsBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(ArrayList<MessageSettingsBean> datalist) {
        this.datalist = datalist;
    }
}
