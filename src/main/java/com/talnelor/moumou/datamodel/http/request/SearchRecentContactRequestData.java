/*
 * Request data carrying a partName search string, stored by the constructor and read back
 * unchanged through getPartName.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.datamodel.request.RequestData;

public class SearchRecentContactRequestData extends RequestData {
private String partName;

    public SearchRecentContactRequestData(String partName) {
        this.partName = partName;
    }

    public String getPartName() {
        return partName;
    }
}
