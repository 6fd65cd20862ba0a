/*
 * Request data carrying a single SKU id, set by the constructor and read back through getSkuid.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.datamodel.request.RequestData;

public class GetMallDetailRequestData extends RequestData {
String skuid;

    public GetMallDetailRequestData(String skuid) {
        this.skuid = skuid;
    }

    public String getSkuid() {
        return skuid;
    }
}
