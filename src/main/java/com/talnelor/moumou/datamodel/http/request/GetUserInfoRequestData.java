/*
 * Request data naming the user to look up; when no id is given, it uses the uid of the CurrentUser
 * singleton instead.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.client.CurrentUser;
import com.lorvavik.datamodel.request.RequestData;
import com.lorvavik.util.StringUtil;

public class GetUserInfoRequestData extends RequestData {
    private String userId;

    public GetUserInfoRequestData(String userId) {
        // When StringUtil.isNullOrEmpty accepts the argument, the constructor stores the current
        // user's uid in its place.
        if (StringUtil.isNullOrEmpty((Object) userId)) {
            this.userId = CurrentUser.getInstance().getUid();
        } else {
            this.userId = userId;
        }
    }

    public String getUserId() {
        return userId;
    }
}
