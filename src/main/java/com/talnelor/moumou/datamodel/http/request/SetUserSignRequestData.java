/*
 * Request data holding a userSign string in a package-private field, set by the constructor and
 * read through getUserSign.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.datamodel.request.RequestData;

public class SetUserSignRequestData extends RequestData {
    String userSign;

    public SetUserSignRequestData(String userSign) {
        this.userSign = userSign;
    }

    public String getUserSign() {
        return userSign;
    }
}
