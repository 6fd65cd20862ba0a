/*
 * Holder for one WirelessAPI endpoint table, exposed through a getter and setter pair.
 */
package com.talnelor.moumou.datamodel.bean;

public class NetConfig {
    private WirelessAPI wirelessAPI;

    public WirelessAPI getWirelessAPI() {
        return wirelessAPI;
    }

    public void setWirelessAPI(WirelessAPI wirelessAPI) {
        this.wirelessAPI = wirelessAPI;
    }
}
