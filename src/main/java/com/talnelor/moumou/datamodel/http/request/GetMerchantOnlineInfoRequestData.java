/*
 * Request data pairing a numeric id with a list of merchant ids, both public fields.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.datamodel.request.RequestData;

import java.util.List;

public class GetMerchantOnlineInfoRequestData extends RequestData {
    public List<String> merchantids;
    public int id;

    public GetMerchantOnlineInfoRequestData(int id, List<String> merchantidslist) {
        this.id = id;
        // Stores the caller's list itself, not a copy.
        this.merchantids = merchantidslist;
    }
}
