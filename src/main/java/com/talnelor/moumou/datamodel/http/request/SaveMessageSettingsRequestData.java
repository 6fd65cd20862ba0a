/*
 * Request data pairing a code with a list of MessageSettingItemInfo entries to save.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.talnelor.moumou.datamodel.http.bean.MessageSettingItemInfo;
import com.lorvavik.datamodel.request.RequestData;

import java.util.ArrayList;

public class SaveMessageSettingsRequestData extends RequestData {
    private String code;
    private ArrayList<MessageSettingItemInfo> setting;

    /**
     * Keeps the list by reference, so any later change the caller makes is seen through
     * getSetting.
     */
    public SaveMessageSettingsRequestData(String code, ArrayList<MessageSettingItemInfo> setting) {
        this.code = code;
        this.setting = setting;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<MessageSettingItemInfo> getSetting() {
        return setting;
    }
}
