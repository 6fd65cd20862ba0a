/*
 * Request data carrying a code plus optional paging values: page size, page index and a push time
 * in milliseconds. Three constructors cover the code alone, the code with paging, and the same
 * with a showDialog flag passed to the RequestData superclass.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.datamodel.request.RequestData;

public class MessageCenterRequestData extends RequestData {
    private String code;
    private int onePageSize;
    private int pageIndex;
    private long pushTimeMillis;

    /**
     * The paging fields keep Java defaults here, so onePageSize and pageIndex are 0 and
     * pushTimeMillis is 0L.
     */
    public MessageCenterRequestData(String code) {
        this.code = code;
    }

    public MessageCenterRequestData(String code, int onePageSize, int pageIndex, long pushTimeMillis) {
        this.code = code;
        this.onePageSize = onePageSize;
        this.pageIndex = pageIndex;
        this.pushTimeMillis = pushTimeMillis;
    }

    /**
     * Only this constructor passes showDialog on to the superclass; the other two call its
     * no-argument constructor.
     */
    public MessageCenterRequestData(boolean showDialog, String code, int onePageSize, int pageIndex, long pushTimeMillis) {
        super(showDialog);
        this.code = code;
        this.onePageSize = onePageSize;
        this.pageIndex = pageIndex;
        this.pushTimeMillis = pushTimeMillis;
    }

    public String getCode() {
        return code;
    }

    public int getOnePageSize() {
        return onePageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public long getPushTimeMillis() {
        return pushTimeMillis;
    }
}
